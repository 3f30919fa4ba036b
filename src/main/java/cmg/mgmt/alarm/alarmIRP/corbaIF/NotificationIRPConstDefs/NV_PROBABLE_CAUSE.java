package cmg.mgmt.alarm.alarmIRP.corbaIF.NotificationIRPConstDefs;

/** 
* Interface that represents static const data definitions: NV_PROBABLE_CAUSE
*/
public interface NV_PROBABLE_CAUSE
{
    /**
     * Short name of the probable-cause field.
     */
    final static String value = "g";
}
