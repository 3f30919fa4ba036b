package cmg.mgmt.alarm.alarmIRP.corbaIF.NotificationIRPConstDefs;

/** 
* Interface that represents static const data definitions: NV_ALARM_ID
*/
public interface NV_ALARM_ID
{
    /**
     * Short name of the alarm identifier field.
     */
    final static String value = "k";
}
