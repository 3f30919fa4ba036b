package cmg.mgmt.alarm.alarmIRP.corbaIF.NotificationIRPConstDefs;

/** 
* Interface that represents static const data definitions: NV_ADDITIONAL_TEXT
*/
public interface NV_ADDITIONAL_TEXT
{
    /**
     * Short name of the additional-text field.
     */
    final static String value = "j";
}
