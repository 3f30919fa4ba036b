/*
 * Notebook profile with no settings of its own; the constructor only passes the configuration node
 * to Profile.
 */
package cmg.stdapp.webservices.frontend.profile;

import cmg.services.config.BaseSystem;
import cmg.services.config.Profile;

public class WebServicesFENotebookProfile extends Profile{

	private static final long serialVersionUID = 2446525997953497495L;
	
	public WebServicesFENotebookProfile(BaseSystem node) {
		super(node);
	}
}
