/*
 * Serializable holder that pairs a trigger name and configuration name with the notification pairs
 * given at construction. The name and configuration are set afterwards and stay null until their
 * setters run.
 */
package cmg.runtime.congestion.trigger.communicationBased;

import java.io.Serializable;

/**
 * Class used to provide all necessary information about the trigger.
 */
public class ComTriggerMonitorInformation implements Serializable {
	
	private static final long serialVersionUID = 2196298229602409534L;
	private String myName;
	private String myConfiguration;
	private NotificationsPair[] myNotifications;

	public ComTriggerMonitorInformation(NotificationsPair[] notificationsPairs) {
		// The caller's array is stored as is, so later changes to it show through
		// getNotifications.
		myNotifications = notificationsPairs;
	}

	public void setName(String name) {
		myName = name;
	}

	public String getName() {
		return myName;
	}

	public void setConfigurationName(String configurationName) {
		myConfiguration = configurationName;
	}

	public String getConfigurationName() {
		return myConfiguration;
	}

	public NotificationsPair[] getNotifications() {
		return myNotifications;
	}
	
	/**
	 * Only the name is returned, so this yields null until setName is called.
	 */
	public String toString() {
		return myName;
	}
}
