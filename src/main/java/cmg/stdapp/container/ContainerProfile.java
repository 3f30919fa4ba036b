package cmg.stdapp.container;

import cmg.services.config.ActivityProfile;
import cmg.services.config.BaseSystem;
import cmg.services.config.Property;

/**
 * Default profile for the {@link Container} that uses memory
 */
public class ContainerProfile extends ActivityProfile {

	private static final long serialVersionUID = -5707332674197101460L;

	/**
	 * Amount of time in seconds to keep an entity in the container before it is
	 * automatically removed. Default value is 60s.
	 */
	public Property life = new Property(this, Integer.valueOf(60), "seconds", Integer.valueOf(1), Integer.valueOf(86400));

	/**
	 * Default constructor.
	 * 
	 * @param system
	 *            {@link BaseSystem} instance.
	 */
	public ContainerProfile(BaseSystem system) {
		super(system);
	}
}
