package cmg.stdapp.formatter.profiles;

import java.util.ListResourceBundle;

/**
 * Resourcebundle for the formatter editor profile.
 */
public class FormatterEditorProfileRB extends ListResourceBundle {

	@Override
	public Object[][] getContents() {
		return contents;
	}

	/**
	 * Only the profile's display name is given here; there are no property keys.
	 */
	public static final Object[][] contents = new Object[][] {
		{"name", "Definition"}
	};
}
