/*
 * Interface holding one short constant, value, equal to 0.
 */
package cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification;

public interface BestEffort
{
	public static final short value = 0;
}
