package cmg.stdapp.gtp.gtpprime.backend.profiles;

import cmg.services.config.ActivityProfile;
import cmg.services.config.BaseSystem;

/**
 * Request specific parameters of the GTPP B-E. The activity reads the request specific values
 * (GTPPrivateIEValue, GTPPPrivateIEIdentifier) from the MapEvent itself, so the profile holds no
 * properties of its own.
 */
public class GTPReqSpecParamProfile extends ActivityProfile {
	/**
	 * Kept fixed so serialized instances still load after compatible changes to this class.
	 */
	private static final long serialVersionUID = 1L;

	public GTPReqSpecParamProfile(BaseSystem system) {
		super(system);
	}
}
