package cmg.mgmt.alarm.alarmIRP.corbaIF.NotificationIRPConstDefs;

/** 
* Interface that represents static const data definitions: NV_ACK_SYSTEM_ID
*/
public interface NV_ACK_SYSTEM_ID
{
    /**
     * Short name of the acknowledging-system field.
     */
    final static String value = "n";
}
