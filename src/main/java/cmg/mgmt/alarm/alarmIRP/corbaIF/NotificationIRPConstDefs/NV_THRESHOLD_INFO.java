package cmg.mgmt.alarm.alarmIRP.corbaIF.NotificationIRPConstDefs;

/** 
* Interface that represents static const data definitions: NV_THRESHOLD_INFO
*/
public interface NV_THRESHOLD_INFO
{
    /**
     * Short name of the threshold-information field.
     */
    final static String value = "r";
}
