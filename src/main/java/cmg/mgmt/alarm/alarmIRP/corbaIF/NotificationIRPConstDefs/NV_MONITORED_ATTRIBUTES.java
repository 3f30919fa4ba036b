package cmg.mgmt.alarm.alarmIRP.corbaIF.NotificationIRPConstDefs;

/** 
* Interface that represents static const data definitions: NV_MONITORED_ATTRIBUTES
*/
public interface NV_MONITORED_ATTRIBUTES
{
    /**
     * Short name of the monitored-attributes field.
     */
    final static String value = "u";
}
