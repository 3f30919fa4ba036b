package cmg.mgmt.alarm.alarmIRP.corbaIF.NotificationIRPConstDefs;

/** 
* Interface that represents static const data definitions: NV_REASON
*/
public interface NV_REASON
{
    /**
     * Short name of the reason field.
     */
    final static String value = "w";
}
