/*
 * Interface holding one String constant, value, set to "EventReliability".
 */
package cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification;

public interface EventReliability
{
	public static final String value = "EventReliability";
}
