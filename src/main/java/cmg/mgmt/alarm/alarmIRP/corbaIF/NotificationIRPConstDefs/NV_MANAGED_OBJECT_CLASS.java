package cmg.mgmt.alarm.alarmIRP.corbaIF.NotificationIRPConstDefs;

/** 
* Interface that represents static const data definitions: NV_MANAGED_OBJECT_CLASS
*/
public interface NV_MANAGED_OBJECT_CLASS
{
    /**
     * Short name of the managed-object-class field.
     */
    final static String value = "e";
}
