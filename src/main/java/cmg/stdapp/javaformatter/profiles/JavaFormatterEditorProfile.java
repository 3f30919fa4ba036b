package cmg.stdapp.javaformatter.profiles;

import cmg.services.config.BaseSystem;
import cmg.services.config.TextEditorProperty;
import cmg.util.editor.EditorUtils;
import cmg.util.editor.LoadFileFailedExcpetion;
import cmg.util.editor.TextEditorProfile;

public class JavaFormatterEditorProfile extends TextEditorProfile {

	private static final long serialVersionUID = -9036133997475066727L;

	public static final String RESOURCE_LOCATION = "cmg/stdapp/javaformatter/templates/";

	/**
	 * The class template to set as default content.
	 */
	public static final String TEMPLATE_FILE = RESOURCE_LOCATION + "ClassTemplate.txt";

	public JavaFormatterEditorProfile(BaseSystem system) {
		super(system);
		
		try {
			// Default content is the class header followed by the class template, both loaded from
			// RESOURCE_LOCATION.
			textEditorString = new TextEditorProperty(this, EditorUtils.loadFile(RESOURCE_LOCATION+"ClassHeader.txt")+
					EditorUtils.loadFile(TEMPLATE_FILE));
		} catch (LoadFileFailedExcpetion e) {
			// If either file fails to load, the editor starts empty instead of failing
			// construction.
			textEditorString = new TextEditorProperty(this, "");
		}
	}

	/**
	 * Returns the class name of the gui class that uses this kind of profile.
	 */
	@Override
	public String getUIComponentClass() {
		// Returned as a class name string, so a rename of that class is not caught at compile
		// time.
		return "cmg.gui.editor.javaformatter.JavaFormatterEditor";
	}

}
