package cmg.mgmt.alarm.alarmIRP.corbaIF.NotificationIRPConstDefs;

/** 
* Interface that represents static const data definitions: NV_ACK_STATE
*/
public interface NV_ACK_STATE
{
    /**
     * Short name of the acknowledgement-state field.
     */
    final static String value = "o";
}
