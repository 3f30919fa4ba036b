package cmg.mgmt.alarm.alarmIRP.corbaIF.NotificationIRPConstDefs;

/** 
* Interface that represents static const data definitions: NV_ACK_TIME
*/
public interface NV_ACK_TIME
{
    /**
     * Short name of the acknowledgement-time field.
     */
    final static String value = "m";
}
