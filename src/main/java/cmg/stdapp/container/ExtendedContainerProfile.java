package cmg.stdapp.container;

import cmg.services.config.ActivityProfile;
import cmg.services.config.BaseSystem;
import cmg.services.config.property.ChoiceProperty;
import cmg.services.config.property.IntegerProperty;

/**
 * {@link ExtendedContainerProfile} defining lifetime parameters for the {@link Container}.
 */
public class ExtendedContainerProfile extends ActivityProfile {
	
	private static final long serialVersionUID = 5114389161014246130L;

	/** Value of {@link #onExpire} when expired entities should be removed */
	public static final String ON_EXPIRE_REMOVE = "Remove";

	/** Value of {@link #onExpire} when expired entities should be removed and a notification sent */
	public static final String ON_EXPIRE_REMOVE_AND_SEND = "Remove & Send MapEvent";
	
	/** Default lifetime in seconds of entities in the {@link Container}. */
	public static final int DEFAULT_ENTITY_LIFETIME = 60;

	/**
	 * Amount of time in seconds to keep an entity in the container before it is
	 * automatically removed. Default value is 60s.
	 */
	public IntegerProperty life =  new IntegerProperty(this, DEFAULT_ENTITY_LIFETIME, "seconds", 1, 86400);
	
	/**
	 * What to do when an entity expires.
	 */
	public ChoiceProperty onExpire = new ChoiceProperty(this, ON_EXPIRE_REMOVE, ON_EXPIRE_REMOVE + ',' +
			ON_EXPIRE_REMOVE_AND_SEND, false);
	
	/**
	 * Default constructor.
	 * @param system {@link BaseSystem} instance.
	 */
	public ExtendedContainerProfile(BaseSystem system) {
		super(system);
	}

}
