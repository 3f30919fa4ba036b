package cmg.mgmt.alarm.snmp.notification;

/**
 * This is the base class to map an alarm to an SNMP notification
 */
public class SnmpNotification {

	/**
	 * Dot separator for subclasses that build OID strings.
	 */
	protected static final String DOT = ".";

	public SnmpNotification() {
	}
}
