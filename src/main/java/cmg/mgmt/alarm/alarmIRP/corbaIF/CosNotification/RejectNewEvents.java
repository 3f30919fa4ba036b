/*
 * Defines the constant string "RejectNewEvents" so code can refer to it by name.
 */
package cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification;

public interface RejectNewEvents {
	public static final String value = "RejectNewEvents";
}
