/*
 * Editor profile that adds nothing to TextEditorProfile; the constructor only passes the
 * configuration node on.
 */
package cmg.stdapp.webservices.frontend.profile;

import cmg.services.config.BaseSystem;
import cmg.util.editor.TextEditorProfile;

public class WebServicesFEEditorProfile extends TextEditorProfile {

	private static final long serialVersionUID = -3737522368455421138L;

	public WebServicesFEEditorProfile(BaseSystem node) {
		super(node);
	}
}
