/*
 * Text-editor profile for request/response definitions. At construction it seeds the editor text
 * from a bundled protocol template, and it names the GUI class that renders it.
 */
package cmg.stdapp.diameter.backend.profiles;

import cmg.services.config.BaseSystem;
import cmg.services.config.TextEditorProperty;
import cmg.util.editor.EditorUtils;
import cmg.util.editor.LoadFileFailedExcpetion;
import cmg.util.editor.TextEditorProfile;

public class DiameterEditorProfile extends TextEditorProfile {
	private static final long serialVersionUID = -5378525634799342473L;

	public DiameterEditorProfile(BaseSystem system) {
		super(system);
		try {
			textEditorString = new TextEditorProperty(this, EditorUtils.loadFile("cmg/gui/editor/templates/DiameterFE/newprotocol.xml"));
		} catch (LoadFileFailedExcpetion lffe) {
			textEditorString = new TextEditorProperty(this, "");
		}
	}

	public String getUIComponentClass() {
		return "cmg.gui.editor.diameter.DiameterEditorBackEnd";
	}
}
