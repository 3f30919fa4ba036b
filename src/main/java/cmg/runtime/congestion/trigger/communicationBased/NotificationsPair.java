/*
 * Encodes a raise/cease notification pair as one string of two ids joined by ";", raise id first.
 */
package cmg.runtime.congestion.trigger.communicationBased;

import cmg.mgmt.notification.NotificationId;

import java.io.Serializable;

public class NotificationsPair implements Serializable {

	private static final long serialVersionUID = 3168227357816214028L;
	private final String myPair;
	
	public NotificationsPair(String notification, String inverseNotification) {
		// Each name goes through NotificationId.getNotificationId and String.valueOf, so the
		// stored form holds ids rather than names.
		StringBuilder builder = new StringBuilder(String.valueOf(NotificationId.getNotificationId(notification)));
		builder.append(";");
		builder.append(String.valueOf(NotificationId.getNotificationId(inverseNotification)));
		myPair = builder.toString();
	}
	
	public String getNotificationPair() {
		return myPair;
	}
	
	public static String[] getNotifications(final String notifications) {
		// CommunicationTrigger.validateTrigger splits the NotificationPair argument here and keeps
		// it only when exactly two parts come back.
		return notifications.split(";");
	}

	
}
