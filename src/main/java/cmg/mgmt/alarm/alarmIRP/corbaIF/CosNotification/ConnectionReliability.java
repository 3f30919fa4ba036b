/*
 * Interface holding one String constant, value, set to "ConnectionReliability".
 */
package cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification;

public interface ConnectionReliability
{
	public static final String value = "ConnectionReliability";
}
