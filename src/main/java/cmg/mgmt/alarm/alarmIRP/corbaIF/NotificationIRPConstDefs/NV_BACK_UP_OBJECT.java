package cmg.mgmt.alarm.alarmIRP.corbaIF.NotificationIRPConstDefs;

/** 
* Interface that represents static const data definitions: NV_BACK_UP_OBJECT
*/
public interface NV_BACK_UP_OBJECT
{
    /**
     * Short name of the backup-object field.
     */
    final static String value = "q";
}
