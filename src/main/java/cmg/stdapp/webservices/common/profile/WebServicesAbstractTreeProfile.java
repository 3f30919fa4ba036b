/*
 * Configuration profile created under a BaseSystem parent; it exposes one public Property field,
 * tree, which the constructor leaves null.
 */
package cmg.stdapp.webservices.common.profile;

import cmg.services.config.BaseSystem;
import cmg.services.config.Profile;
import cmg.services.config.Property;

public class WebServicesAbstractTreeProfile extends Profile {

	private static final long serialVersionUID = -6383349621010065292L;

	public Property tree ;
	
	public WebServicesAbstractTreeProfile(BaseSystem parent) {
		super(parent);
	}
}
