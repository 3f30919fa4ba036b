package cmg.services.config;

import cmg.util.propertyvalidation.Validator;

/**
 * HostedProfile represents the hosted properties for a hosted system.
 *
 */
public class HostedProfile extends Profile {
	private static final long serialVersionUID = 5409878649939637708L;

	/**
     * Host name or IP address of the system
     */
    public Property host = new Property(this, "", true, new Validator[] {});

    /**
     * Creates host profile for BaseSystem
     */
    public HostedProfile(BaseSystem system) { super(system); }
}
