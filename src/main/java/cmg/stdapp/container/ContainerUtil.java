package cmg.stdapp.container;

import cmg.runtime.engine.activity.ActivitySetupException;
import cmg.services.config.BaseSystem;

/**
 * Container Utility class.
 */
public class ContainerUtil {
	
	/**
	 * Searches for a System holding a container activity with the provided name
	 * and returns the container or null.
	 * @param base BaseSystem instance from current host.
	 * @param contSystemName Name of the container system to be found.
	 * @return The reference to the {@link ContainerManager} found, or null if
	 * no system with that name exists.
	 * @throws ActivitySetupException if there was an error trying to get a
	 * reference to the requested activity.
	 */
	public static ContainerManager findContainer(BaseSystem base,
			String contSystemName) throws ActivitySetupException {
		// Stays null when no system has that name; a system whose activity is not a
		// ContainerManager causes a ClassCastException, which is wrapped below.
		ContainerManager container = null;
		try {
			BaseSystem cSys = base.getConfig().getSystemByName(contSystemName);
			if (cSys != null) {
				container = (ContainerManager) cSys.getActivity();
			}
		} catch (Exception e) {
			throw new ActivitySetupException("Container with name " + contSystemName + " could not be found.", e);
		}
		return container;
	}

}
