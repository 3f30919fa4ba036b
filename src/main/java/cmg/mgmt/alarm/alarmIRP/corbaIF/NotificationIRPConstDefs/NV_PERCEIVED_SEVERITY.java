package cmg.mgmt.alarm.alarmIRP.corbaIF.NotificationIRPConstDefs;

/** 
* Interface that represents static const data definitions: NV_PERCEIVED_SEVERITY
*/
public interface NV_PERCEIVED_SEVERITY
{
    /**
     * Short name of the perceived-severity field.
     */
    final static String value = "h";
}
