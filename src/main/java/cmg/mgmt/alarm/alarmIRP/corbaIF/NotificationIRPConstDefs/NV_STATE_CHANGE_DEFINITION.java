package cmg.mgmt.alarm.alarmIRP.corbaIF.NotificationIRPConstDefs;

/** 
* Interface that represents static const data definitions: NV_STATE_CHANGE_DEFINITION
*/
public interface NV_STATE_CHANGE_DEFINITION
{
    /**
     * Short name of the state-change-definition field.
     */
    final static String value = "t";
}
