package cmg.stdapp.radius.profiles;

import java.util.ListResourceBundle;

/**
 * Resourcebundle for the RadiusEditorProfile.
 */
public class RadiusEditorProfileRB extends ListResourceBundle {

	/**
	 * Construct the object.
	 */
	public RadiusEditorProfileRB() {
	}

	/**
	 * Gives the contents of the resource bundle in the default language.
	 *
	 * @return	Names od parameters and descriptions of them. 
	 */
	@Override
	public Object[][] getContents() {
		return contents;
	}

	/**
	 * Only the profile name is localized here.
	 */
	public static final Object contents[][]  = {
		{ "name", "Protocol" },
    };
}
