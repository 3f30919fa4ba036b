package cmg.mgmt.alarm.alarmIRP.corbaIF.NotificationIRPConstDefs;

/** 
* Interface that represents static const data definitions: NOTIFICATION_IRP_VERSION_1_1
*/
public interface NOTIFICATION_IRP_VERSION_1_1
{
    /**
     * Constant version string of this notification interface.
     */
    final static String value = "1n1";
}
