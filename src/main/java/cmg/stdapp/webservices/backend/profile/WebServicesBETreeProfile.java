/*
 * Tree profile for the backend that seeds its hidden tree property with client template text
 * loaded from a resource path. It also names the UI panel class that edits the tree.
 */
package cmg.stdapp.webservices.backend.profile;

import cmg.services.config.BaseSystem;
import cmg.services.config.TextEditorProperty;
import cmg.stdapp.webservices.common.profile.WebServicesAbstractTreeProfile;
import cmg.util.editor.EditorUtils;
import cmg.util.editor.LoadFileFailedExcpetion;

public class WebServicesBETreeProfile extends WebServicesAbstractTreeProfile {

	private static final long serialVersionUID = 2663927768984395960L;
	
	private static final String SEPARATOR = "/";
	
	private static final String TEMPLATES_RESOURCES_PATH = "cmg" + SEPARATOR + "gui" + SEPARATOR + "editor"  + SEPARATOR + "templates" + SEPARATOR;
	
	/**
	 * Uses forward slashes on every platform and resolves to
	 * cmg/gui/editor/templates/webservices/backend/.
	 */
	public static final String WEBSERVICES_RESOURCES_PATH = "cmg" + SEPARATOR + "gui" + SEPARATOR + "editor" + SEPARATOR + "templates" + SEPARATOR + "webservices" + SEPARATOR + "backend" + SEPARATOR;
	
	public static final String BASE_CLIENT_CODE_PATH = WEBSERVICES_RESOURCES_PATH + "client.xml";
	
	public WebServicesBETreeProfile(BaseSystem aSystem) {
		super(aSystem);

		try {
			tree = new TextEditorProperty(this, EditorUtils.loadFile(BASE_CLIENT_CODE_PATH));
		} catch (LoadFileFailedExcpetion e) {
			// On load failure the exception message becomes the tree text, so the profile is still
			// built and the constructor does not fail.
			tree = new TextEditorProperty(this, e.getMessage());
		}
		// Applied after either branch, so the tree is hidden whether or not loading succeeded.
		tree.setHidden(true);
	}
	
	@Override
	public String getUIComponentClass() {
		// Returned as a fully qualified class name string rather than a Class reference.
		return "cmg.gui.dialog.webservices.backend.tree.WSBETreePanel";
	}
}
