package cmg.mgmt.alarm.alarmIRP.corbaIF.NotificationIRPConstDefs;

/** 
* Interface that represents static const data definitions: NV_TREND_INDICATION
*/
public interface NV_TREND_INDICATION
{
    /**
     * Short name of the trend-indication field.
     */
    final static String value = "s";
}
