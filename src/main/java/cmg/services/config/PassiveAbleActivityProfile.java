package cmg.services.config;

/**
 * the profile that controls the subsystem policy
 */
public abstract class PassiveAbleActivityProfile extends ActivityProfile {

	private static final long serialVersionUID = -1927278340476199377L;
	public static final String PASSIVE = "passive"; //$NON-NLS-1$
	
	/**
	 * Subclasses decide passivity through isPassive.
	 */
	public PassiveAbleActivityProfile(BaseSystem system) {
		super(system);
	}

	/**
	 * @return passive status of the activity
	 */
	@Override
	public abstract boolean isPassive();
}
