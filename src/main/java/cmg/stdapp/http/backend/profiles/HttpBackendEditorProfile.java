package cmg.stdapp.http.backend.profiles;

import cmg.services.config.BaseSystem;
import cmg.services.config.TextEditorProperty;
import cmg.util.editor.EditorUtils;
import cmg.util.editor.LoadFileFailedExcpetion;
import cmg.util.editor.TextEditorProfile;

/**
 * A simple text editor profile basically used to edit the XML-RPC
 * specifications.
 */
public class HttpBackendEditorProfile extends TextEditorProfile {
	private static final long serialVersionUID = -1602155940606349741L;
	
	/**
	 * Creates a text editor profile of type
	 * <code>HttpBackendEditorProfile</code>.
	 * @param s The owning <code>BaseSystem</code>.
	 */
	public HttpBackendEditorProfile(BaseSystem s) {
		super(s);
		try {
			// A template that cannot be loaded is not an error; the editor then starts with empty
			// text.
			textEditorString = new TextEditorProperty(this, EditorUtils.loadFile("cmg/gui/editor/templates/http/newprotocol.xml"));
		} catch (LoadFileFailedExcpetion e) {
			textEditorString = new TextEditorProperty(this, "");
		}
	}

	/* (non-Javadoc)
	 * @see cmg.util.editor.TextEditorProfile#getUIComponentClass()
	 */
	@Override
	public String getUIComponentClass() {
		// The editor component is named by class name string, so renaming that class breaks this
		// link without a compile error.
		return "cmg.gui.editor.http.HttpXmlRpcEditor";
	}
}
