/*
 * Supplies the English display labels and help texts for the alarm settings as a
 * ListResourceBundle, where each row pairs a lookup key with its text. The key "name" titles the
 * whole group, and the "<field>.name" and "<field>.help" keys are named after AlarmProfile fields
 * such as autoAck or snmpManagerPort. The ResourceBundle machinery calls getContents the first
 * time a key is looked up, copies the rows into its own table, and answers later getString calls
 * from that table.
 */
package cmg.mgmt.alarm;

import java.util.ListResourceBundle;

/**
 * The keys must stay spelled exactly like the AlarmProfile field names they describe: renaming a
 * field without renaming its ".name" and ".help" rows leaves no match, and getString then throws
 * MissingResourceException for that key.
 */
public class AlarmProfileRB extends ListResourceBundle {
	/**
	 * Each row is read as key at position 0 and text at position 1. ListResourceBundle throws
	 * NullPointerException when it builds its table if either is null, and a key that appears
	 * twice keeps only the text of the later row.
	 */
	static final Object[][] contents = 
		{
			{ "name", "Alarm Settings" },
			{ "alarmImplementation.name", "Alarm version" },
			{ "alarmImplementation.help", "Defines what alarm version that should be used" },
			{ "autoAck.name", "Automatic Acknowledge" },
			{ "autoAck.help", "Automatically acknowledges received alarms." },
			{ "snmpManagerHost.name", "SNMP Manager Host" },
			{ "snmpManagerHost.help", "Name of the remote host that will receive SNMP messages." },
			{ "snmpManagerPort.name", "SNMP Manager Port" },
			{ "snmpManagerPort.help", "Port of the remote host that will receive SNMP messages." },
			{ "snmpAgentPort.name", "SNMP Agent Port" },
			{ "snmpAgentPort.help", "Port of the local SNMP agent." },
			{ "snmpTrapSendingPort.name", "SNMP Trap Sending Port" },
			{ "snmpTrapSendingPort.help", "Port of the local SNMP agent that will receive SNMP messages." },
			{ "snmpManagerCommunity.name", "SNMP Manager Community" },
			{ "snmpManagerCommunity.help", "Community used for sending traps to the SNMP manager." },
			{ "snmpAgentGetCommunity.name", "SNMP Agent Get Community" },
			{ "snmpAgentGetCommunity.help", "Community used when reading from the SNMP agent." },
			{ "snmpAgentSetCommunity.name", "SNMP Agent Set Community" },
			{ "snmpAgentSetCommunity.help", "Community used when writing to the SNMP agent." },
			{ "snmpV3SecLevel.name", "SNMP V3 Security Level" },
			{ "snmpV3SecLevel.help", "Security level used for SNMP V3 access." },
			{ "snmpV3User.name", "SNMP V3 Security User Name" },
			{ "snmpV3User.help", "User used for SNMP V3 access." },
			{ "snmpV3Group.name", "SNMP V3 Security Group Name" },
			{ "snmpV3Group.help", "Group used for SNMP V3 access." },
			{ "snmpV3Context.name", "SNMP V3 Context" },
			{ "snmpV3Context.help", "Context used for SNMP V3 access." },
			{ "snmpV3AuthPassword.name", "SNMP V3 Auth Password" },
			{ "snmpV3AuthPassword.help", "Password used for auth security in SNMP V3." },
			{ "snmpV3AuthProtocol.name", "SNMP V3 Auth Protocol" },
			{ "snmpV3AuthProtocol.help", "Protocol used for auth security in SNMP V3." },
			{ "snmpV3PrivPassword.name", "SNMP V3 Priv Password" },
			{ "snmpV3PrivPassword.help", "Password used for priv security in SNMP V3." },
			{ "snmpV3PrivProtocol.name", "SNMP V3 Priv Protocol" },
			{ "snmpV3PrivProtocol.help", "Protocol used for priv security in SNMP V3." },
			{ "snmpDateFormat.name", "SNMP Date Format" },
			{ "snmpDateFormat.help", "Format of the date in the SNMP message for the event occurred" },
			{ "namingServiceHost.name", "Naming Service Host" },
			{ "namingServiceHost.help", "Address to the host where the CORBA NamingService used for Alarm IRP resides." },
			{ "namingServicePort.name", "Naming Service Port" },
			{ "namingServicePort.help", "Port number that the CORBA NamingService uses for Alarm IRP." },
			{ "notificationServiceHost.name", "Notification Service Host" },
			{ "notificationServiceHost.help", "Address to the host where the CORBA NotificationService used for Alarm IRP resides." },
			{ "notificationServicePort.name", "Notification Service Port" },
			{ "notificationServicePort.help", "Port number that the CORBA NotificationService uses for Alarm IRP." },
                        { "alarmLogSize.name", "Alarm Log File Size" },
                        { "alarmLogSize.help", "Indicates maximum size of the alarm log file. When this size is reached a new file will be created" },
                        { "notificationLogSize.name", "Notification Log File Size" },
                        { "notificationLogSize.help", "Indicates maximum size of the notification log file. When this size is reached a new file will be created" },
			{ "notificationQueueSize.name", "Notification Queue Size" },
			{ "notificationQueueSize.help", "Size of the notification queue. The queue grows when the alarm-server can't be reached or on high load." },
			{ "irpSystemDN.name", "Alarm IRP System DN" },
			{ "irpSystemDN.help", "Alarm IRP System DN" },
			{ "irpMODN.name", "Alarm IRP MO DN" },
			{ "irpMODN.help", "Alarm IRP MO DN" },
		};

	/**
	 * Returns the static array itself, so every call and every instance of this bundle sees the
	 * same rows.
	 */
	public Object[][] getContents() {
	    return contents;
	}
}
