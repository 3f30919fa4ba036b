/*
 * The one operation, subscription_change, taking added and removed event types, implemented by the
 * skeleton and the tie.
 */
package cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyComm;

public interface NotifySubscribeOperations
{
	void subscription_change(cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification.EventType[] added, cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification.EventType[] removed)
			 throws cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyComm.InvalidEventType;
}
