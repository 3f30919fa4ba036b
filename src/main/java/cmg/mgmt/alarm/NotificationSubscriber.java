/*
 * Forwards each notification delivered to this subscriber to the AlarmHandler given at
 * construction, casting it to Notification first.
 */
package cmg.mgmt.alarm;

import cmg.mgmt.notification.Notification;
import cmg.util.subscriber.Subscriber;

/**
 * Handles system notifications.
 * @see AlarmHandler
 */
public class NotificationSubscriber extends Subscriber {

	private static final long serialVersionUID = -7207622304444291882L;
	private final AlarmHandler myAlarmHandler;

	public NotificationSubscriber(AlarmHandler ah) {
		myAlarmHandler = ah;
	}

	@Override
	public void doNotify(Object notification) {
		// Any argument that is not a Notification fails this cast with a ClassCastException.
		myAlarmHandler.processAlarm((Notification)notification);

	}

}
