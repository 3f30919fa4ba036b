package cmg.mgmt.alarm.alarmIRP.corbaIF.NotificationIRPConstDefs;

/** 
* Interface that represents static const data definitions: NV_BACKED_UP_STATUS
*/
public interface NV_BACKED_UP_STATUS
{
    /**
     * Short name of the backed-up-status field.
     */
    final static String value = "p";
}
