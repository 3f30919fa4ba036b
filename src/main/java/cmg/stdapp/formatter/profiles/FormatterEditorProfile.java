package cmg.stdapp.formatter.profiles;

import cmg.services.config.BaseSystem;
import cmg.services.config.TextEditorProperty;
import cmg.util.editor.EditorUtils;
import cmg.util.editor.LoadFileFailedExcpetion;
import cmg.util.editor.TextEditorProfile;

/**
 * The parameter-operation definition (XML) of the PIPS Formatter.
 */
public class FormatterEditorProfile extends TextEditorProfile {

	private static final long serialVersionUID = 2853105921148406625L;

	public static final String TEMPLATE_FILE = "cmg/stdapp/formatter/templates/new.xml";

	public FormatterEditorProfile(BaseSystem parent) {
		super(parent);
		// If the template file cannot be loaded, the definition starts empty instead of failing
		// construction.
		try {
			textEditorString = new TextEditorProperty(this, EditorUtils.loadFile(TEMPLATE_FILE));
		} catch (LoadFileFailedExcpetion exception) {
			textEditorString = new TextEditorProperty(this, "");
		}
	}

	@Override
	public String getUIComponentClass() {
		// The editor is named by a class-name string, so renaming that class requires updating
		// this.
		return "cmg.gui.editor.formatter.Editor";
	}
}
