package cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification;

/**
 * Property name string for the Timeout QoS setting.
 */
public interface Timeout {
	public static final String value = "Timeout";
}
