/*
 * Defines the constant string "StopTime" so code can refer to it by name.
 */
package cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification;

public interface StopTime {
	public static final String value = "StopTime";
}
