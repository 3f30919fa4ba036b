package cmg.mgmt.alarm.alarmIRP.corbaIF.NotificationIRPConstDefs;

/** 
* Interface that represents static const data definitions: NV_SYSTEM_DN
*/
public interface NV_SYSTEM_DN
{
    /**
     * Short name of the system distinguished-name field.
     */
    final static String value = "d";
}
