package cmg.services.config;

import cmg.services.config.property.DiskWatcherProperty;

/**
 * DiskWatcherProfile represents the profile of NodeWatchers in the CMG system concerning disk monitoring.
 *
 */
public class DiskWatcherProfile extends NodeProfile {

	/**
	 * Serial version id; keep it stable for serialized profiles.
	 */
	private static final long serialVersionUID = 7038208679121767556L;

	/**
	 * Disk watcher properties
	 */
	public DiskWatcherProperty diskWatcherProperties = new DiskWatcherProperty(this, 10);

	/**
	 * Creates a new disk watcher profile for the BaseSystem.
	 * @param system The system belonging to this DiskWatcherProfile
	 */
	public DiskWatcherProfile(BaseSystem system) {
		super(system);
	}

}
