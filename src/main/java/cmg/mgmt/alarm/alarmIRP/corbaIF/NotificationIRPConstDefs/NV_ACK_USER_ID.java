package cmg.mgmt.alarm.alarmIRP.corbaIF.NotificationIRPConstDefs;

/** 
* Interface that represents static const data definitions: NV_ACK_USER_ID
*/
public interface NV_ACK_USER_ID
{
    /**
     * Short name of the acknowledging-user field.
     */
    final static String value = "l";
}
