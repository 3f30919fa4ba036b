/*
 * Defines the constant string "StopTimeSupported" so code can refer to it by name.
 */
package cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification;

public interface StopTimeSupported {
	public static final String value = "StopTimeSupported";
}
