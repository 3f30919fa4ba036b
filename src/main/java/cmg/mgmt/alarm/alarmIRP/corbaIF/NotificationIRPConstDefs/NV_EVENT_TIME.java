package cmg.mgmt.alarm.alarmIRP.corbaIF.NotificationIRPConstDefs;

/** 
* Interface that represents static const data definitions: NV_EVENT_TIME
*/
public interface NV_EVENT_TIME
{
    /**
     * Short name of the event-time field.
     */
    final static String value = "c";
}
