package cmg.services.config;

import cmg.util.propertyvalidation.Validator;

/**
 * GeneralManagerProfile represents the profile of GeneralManagers in the CMG system.
 *
 */
public class GeneralManagerProfile extends NodeProfile {
	private static final long serialVersionUID = -8431141549725439825L;
	
	/**
     * The user event history for journaling in number of days
     */
    public Property history = new Property(this, 10, "days", 1, 100000);

	/**
	 * This flag indicates if the internal performancelogging is started.
	 */
	public Property performanceToolIsStarted = new Property(this, false);
	
	/**
	 * Defaults to the counter group "Front-end and Back-end", with no validators attached.
	 */
	public Property performanceToolCounterGroup = new Property(this, "Front-end and Back-end", false, new Validator[] {});
	
	/**
	 * The interval is 300000 to 3600000, from five minutes to one hour if the value is in
	 * milliseconds; the default is the minimum.
	 */
	public Property performanceToolCollectingInterval = new Property(this, 300000, "", 300000, 3600000);

    /**
     * Creates a new gm profile for BaseSystem.
     * @param system The system belonging to this GeneralManagerProfile
     */
    public GeneralManagerProfile(BaseSystem system) {
        super(system);
        // These performance properties are hidden, so only history has entries in the bundle.
        performanceToolIsStarted.setHidden(true);
        performanceToolCounterGroup.setHidden(true);
        performanceToolCollectingInterval.setHidden(true);
    }

}
