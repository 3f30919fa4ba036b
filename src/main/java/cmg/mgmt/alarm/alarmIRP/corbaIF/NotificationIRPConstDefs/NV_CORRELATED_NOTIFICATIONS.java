package cmg.mgmt.alarm.alarmIRP.corbaIF.NotificationIRPConstDefs;

/** 
* Interface that represents static const data definitions: NV_CORRELATED_NOTIFICATIONS
*/
public interface NV_CORRELATED_NOTIFICATIONS
{
    /**
     * Short name of the correlated-notifications field.
     */
    final static String value = "b";
}
