/*
 * Interface holding one String constant, value, set to "DiscardPolicy".
 */
package cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification;

public interface DiscardPolicy
{
	public static final String value = "DiscardPolicy";
}
