package cmg.services.config;

/**
 * Base of the profiles of an activity (a BaseSystem). The first ActivityProfile of a system's
 * type is the system's main profile, which the activity is given on setSystem.
 */
public abstract class ActivityProfile extends Profile {

	private static final long serialVersionUID = 6084418153462208163L;

	/**
	 * Used when a profile class has no constructor taking a BaseSystem.
	 */
	public ActivityProfile() {
		super();
	}

	public ActivityProfile(BaseSystem system) {
		super(system);
	}
}
