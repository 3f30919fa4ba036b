package cmg.mgmt.alarm.alarmIRP.corbaIF.NotificationIRPConstDefs;

/** 
* Interface that represents static const data definitions: NV_SPECIFIC_PROBLEM
*/
public interface NV_SPECIFIC_PROBLEM
{
    /**
     * Short name of the specific-problem field.
     */
    final static String value = "i";
}
