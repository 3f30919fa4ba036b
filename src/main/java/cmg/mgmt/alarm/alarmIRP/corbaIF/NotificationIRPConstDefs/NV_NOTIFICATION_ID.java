package cmg.mgmt.alarm.alarmIRP.corbaIF.NotificationIRPConstDefs;

/** 
* Interface that represents static const data definitions: NV_NOTIFICATION_ID
*/
public interface NV_NOTIFICATION_ID
{
    /**
     * Short name of the notification identifier field.
     */
    final static String value = "a";
}
