package cmg.mgmt.alarm.alarmIRP.corbaIF.NotificationIRPConstDefs;

/** 
* Interface that represents static const data definitions: NV_PROPOSED_REPAIR_ACTIONS
*/
public interface NV_PROPOSED_REPAIR_ACTIONS
{
    /**
     * Short name of the proposed-repair-actions field.
     */
    final static String value = "v";
}
