package cmg.runtime.congestion.trigger.communicationBased;

import cmg.services.Event;

/**
 * The NotificationEvent class.
 * This class represents an event that is sent when a notification occurs
 * somewhere in the application layer.
 * To get the integer value of the notification, use the method called 
 * getNotificationId().
 *
 */
public class NotificationEvent extends Event {

	private static final long serialVersionUID = 5860762693791018869L;
	/**
	 * The source is matched against trigger keys of the form "configuration/activity", and events
	 * with a null source are ignored by the monitor.
	 */
	private final String mySource;
	private final int myNotificationId;
	private final String myMessage;
	private final String myPropRepairAction;
	
	/**
	 * The notification id is compared as its decimal string with the ids stored by
	 * NotificationsPair.
	 */
	public NotificationEvent(String source, int notificationId, String message, String propRepairAction){
		mySource = source;
		myNotificationId = notificationId;
		myMessage = message;
		myPropRepairAction = propRepairAction;
	}

    @Override
    public String getSource() {
		return mySource;
	}
	
	public int getNotificationId() {
	    return myNotificationId;
	}
	
	@Override
	public String getMessage() {
		return myMessage;
	}
	
	public String getMyPropRepairAction(){
		return myPropRepairAction;
	}
	
	public String toString() {
		return "Message: " + myMessage + " NotificationId: " + myNotificationId + " Source: " + mySource;
	}
}
