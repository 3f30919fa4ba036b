package cmg.mgmt.alarm;

import annotations.DependeeInfo;
import annotations.DependentInfo;

import cmg.services.config.BaseSystem;
import cmg.services.config.Profile;
import cmg.services.config.Property;
import cmg.services.config.property.ChoiceProperty;

/**
 * Profile of alarm settings; each public Property field is one setting, and the keys in
 * AlarmProfileRB are built from these field names, so renaming a field needs the matching ".name"
 * and ".help" keys renamed too.
 */
public class AlarmProfile extends Profile {
    /**
     * Indicates what version of alarms that should be used (None, SNMPv1, SNMPv2c or ALARM_IRP).
     */
    @DependeeInfo
    public ChoiceProperty alarmImplementation = new ChoiceProperty(this, "None", "None,SNMPv1,SNMPv2c,Alarm IRP R7", false);
    /**
     * Indicates if received alarms should be automatically acknowledged.
     */
    public Property autoAck = new Property(this, false);
    /**
     * The IP-address to the host that will receive SNMP messages from the Notifier.
     */
    @DependentInfo(dependee = "alarmImplementation", enableOnMatch = false, values = {"None", "Alarm IRP R7"})
    public Property snmpManagerHost = new Property(this, "", false);
    /**
     * The port of the host that will receive SNMP messages from the Notifier.
     */
    @DependentInfo(dependee = "alarmImplementation", enableOnMatch = false, values = {"None", "Alarm IRP R7"})
    public Property snmpManagerPort = new Property(this, Integer.valueOf(162), "", Integer.valueOf(0), Integer.valueOf(65535));
    /**
     * The port of trap SNMP messages to be sent from the Notifier
     */
    @DependentInfo(dependee = "alarmImplementation", enableOnMatch = false, values = {"None", "Alarm IRP R7"})
    public Property snmpTrapSendingPort = new Property(this, Integer.valueOf(161), "", Integer.valueOf(0), Integer.valueOf(65535));
    /**
     * The port of Notifier agent.
     */
    @DependentInfo(dependee = "alarmImplementation", enableOnMatch = false, values = {"None", "Alarm IRP R7"})
    public Property snmpAgentPort = new Property(this, Integer.valueOf(162), "", Integer.valueOf(0), Integer.valueOf(65535));
    /**
     * The community used to send trap from Notifier to the SNMP manager.
     */
    @DependentInfo(dependee = "alarmImplementation", enableOnMatch = false, values = {"None", "Alarm IRP R7"})
    public Property snmpManagerCommunity = new Property(this, "public", false);
    /**
     * The community used to read data from SNMP agent.
     */
    @DependentInfo(dependee = "alarmImplementation", enableOnMatch = false, values = {"None", "Alarm IRP R7"})
    public Property snmpAgentGetCommunity = new Property(this, "public", false);
    /**
     * The community used to set (write) data to SNMP agent.
     */
    @DependentInfo(dependee = "alarmImplementation", enableOnMatch = false, values = {"None", "Alarm IRP R7"})
    public Property snmpAgentSetCommunity = new Property(this, "private", false);
    /**
     * The (naming service) host used by the Alarm IRP interface.
     */
    @DependentInfo(dependee = "alarmImplementation", enableOnMatch = true, values = {"Alarm IRP R7"})
    public Property namingServiceHost = new Property(this, "localhost", false);
    /**
     * The (naming service) port used by the Alarm IRP interface.
     */
    @DependentInfo(dependee = "alarmImplementation", enableOnMatch = true, values = {"Alarm IRP R7"})
    public Property namingServicePort = new Property(this, Integer.valueOf(14200), "", Integer.valueOf(1024), Integer.valueOf(65535));
    /**
     * The (notification service) host used by the Alarm IRP interface.
     */
    @DependentInfo(dependee = "alarmImplementation", enableOnMatch = true, values = {"Alarm IRP R7"})
    public Property notificationServiceHost = new Property(this, "localhost", false);
    /**
     * The (notification service) port used by the Alarm IRP interface.
     */
    @DependentInfo(dependee = "alarmImplementation", enableOnMatch = true, values = {"Alarm IRP R7"})
    public Property notificationServicePort = new Property(this, Integer.valueOf(14100), "", Integer.valueOf(1024), Integer.valueOf(65535));
    /**
     * The (system) distinguished name that uniquely identifies the system (Notifier).
     */
    @DependentInfo(dependee = "alarmImplementation", enableOnMatch = true, values = {"Alarm IRP R7"})
    public Property irpSystemDN = new Property(this, "SubNetwork=ONRM_RootMo,ManagedElement=BGw", false);
    /**
     * The (managed object) distinguished name that uniquely identifies the managed object identity.
     */
    @DependentInfo(dependee = "alarmImplementation", enableOnMatch = true, values = {"Alarm IRP R7"})
    public Property irpMODN = new Property(this, "SubNetwork=ONRM_RootMo,ManagedElement=BGw", false);
    /**
     * Indicates maximum size of the alarm log file. When this size is reached a new file will be created.
     */
    public Property alarmLogSize = new Property(this, Integer.valueOf(5000), "kB", Integer.valueOf(100), Integer.valueOf(50000));
    /**
     * Indicates maximum size of the notification log file. When this size is reached a new file will be created.
     */
    public Property notificationLogSize = new Property(this, Integer.valueOf(5000), "kB", Integer.valueOf(100), Integer.valueOf(50000));
    /**
     * Indicates the size of the notification queue.
     * The queue grows when the alarm-server can't be reached or on high load.
     */
    public Property notificationQueueSize = new Property(this, Integer.valueOf(1000), "entries", Integer.valueOf(0), Integer.valueOf(100000));

    /**
     * Creates a new instance of AlarmProfile.
     * 
     * @param owner
     *            reference to the system that the profile owns to.
     */
    public AlarmProfile(BaseSystem owner) {
        // The owner is passed to Profile, which the Property fields reference through "this"
        // during field initialisation.
        super(owner);
    }

    /**
     * Changing this value breaks deserialisation of profiles that were serialised earlier.
     */
    private static final long serialVersionUID = -4835115838084501868l;
}
