/*
 * Defines the constant string "StartTime" so code can refer to it by name.
 */
package cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification;

public interface StartTime {
	public static final String value = "StartTime";
}
