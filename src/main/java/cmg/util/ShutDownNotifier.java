package cmg.util;

import cmg.mgmt.notification.NotificationId;
import cmg.services.Services;

/**
 * Shutdown hook of a component: when the JVM ends, reports that the component has terminated.
 */
public class ShutDownNotifier extends Thread {

	private final String componentId;

	public ShutDownNotifier(String componentId) {
		// The thread name carries the component id, which identifies the hook.
		super("ShutDownNotifier " + componentId);
		this.componentId = componentId;
	}

	/**
	 * Any Throwable is swallowed, so a failed report ends only this hook thread quietly.
	 */
	public void run() {
		try {
			Services.notify(NotificationId.COMPONENT_TERMINATED, componentId);
		} catch (Throwable t) {
			// The manager may be gone already; nothing more can be done while the JVM ends.
		}
	}
}
