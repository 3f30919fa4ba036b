package cmg.stdapp.container;

import cmg.services.config.BaseSystem;
import cmg.services.config.ProcessingConnectionRule;

/**
 * Connection model for the {@link ContainerManagerImpl}.
 */
public class ExtendedContainerConnection extends ProcessingConnectionRule {

	private static final long serialVersionUID = -6853214710977002725L;

	/**
	 * Outgoing connection control; always allowed.
	 */
	public boolean controlOut(BaseSystem parent) {
		// Outgoing connections are always allowed and incoming ones never; together with a limit
		// of zero parents, a container cannot be fed by another activity.
		return true;
	}

	/**
	 * Incoming connection control; never allowed.
	 */
	public boolean controlIn(BaseSystem child) {
		return false;
	}

	/**
	 * Defines the maximum number of parent activities allowed for this activity.
	 */
	protected int getMaxInActivities() {
		return 0;
	}
}
