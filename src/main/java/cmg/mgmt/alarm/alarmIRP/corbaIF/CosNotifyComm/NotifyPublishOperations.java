/*
 * The one operation, offer_change, taking added and removed event types, implemented by both the
 * skeleton and the tie.
 */
package cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyComm;

public interface NotifyPublishOperations 
{
	void offer_change(cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification.EventType[] added, cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification.EventType[] removed)
			 throws cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyComm.InvalidEventType;
	
}
