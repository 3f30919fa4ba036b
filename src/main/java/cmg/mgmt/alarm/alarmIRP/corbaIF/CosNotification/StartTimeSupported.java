/*
 * Defines the constant string "StartTimeSupported" so code can refer to it by name.
 */
package cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification;

public interface StartTimeSupported {
	public static final String value = "StartTimeSupported";
}
