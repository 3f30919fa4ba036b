package cmg.mgmt.alarm.alarmIRP.corbaIF.NotificationIRPConstDefs;

/** 
* Interface that represents static const data definitions: NV_MANAGED_OBJECT_INSTANCE
*/
public interface NV_MANAGED_OBJECT_INSTANCE
{
    /**
     * Short name of the managed-object-instance field.
     */
    final static String value = "f";
}
