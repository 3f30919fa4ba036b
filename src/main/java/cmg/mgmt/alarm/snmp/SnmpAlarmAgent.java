package cmg.mgmt.alarm.snmp;

import cmg.mgmt.alarm.Alarm;
import cmg.mgmt.alarm.AlarmAgent;
import cmg.mgmt.alarm.AlarmAgentException;
import cmg.mgmt.alarm.AlarmDefinitions;
import cmg.mgmt.alarm.AlarmHandler;
import cmg.mgmt.alarm.AlarmProfile;
import cmg.mgmt.alarm.snmp.notification.ITUAlarmEventType;
import cmg.mgmt.alarm.snmp.notification.ITUAlarmPerceivedSeverity;
import cmg.mgmt.alarm.snmp.notification.ITUAlarmProbableCause;
import cmg.mgmt.alarm.snmp.notification.snf.SNFNotification;

import com.adventnet.afp.log.LogException;
import com.adventnet.afp.log.LogFactory;
import com.adventnet.afp.log.LogWriter;
import com.adventnet.afp.log.LogWriterProperties;
import com.adventnet.afp.log.LoggerProperties;
import com.adventnet.snmp.snmp2.SnmpException;
import com.adventnet.snmp.snmp2.SnmpOID;
import com.adventnet.snmp.snmp2.SnmpVar;
import com.adventnet.snmp.snmp2.SnmpVarBind;
import com.adventnet.snmp.snmp2.agent.AgentRuntimeException;
import com.adventnet.snmp.snmp2.agent.SnmpAgent;
import com.adventnet.utils.agent.RegistrationListenerException;

import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Each alarm call is turned into an SNMP trap; the SNMP version is kept only as an int so getType
 * can report it.
 */
public class SnmpAlarmAgent implements AlarmAgent {
	// the snmp version agent is running on
	private int snmpVersion = 2;
	
	private AdventNetSnmpAgent adventNetSnmpAgent = new AdventNetSnmpAgent();
	/**
	 * The lock is static, so init and every trap send across all instances of this class are
	 * serialized on one monitor.
	 */
	private static final Object adventNetSnmpAgentLocker = new Object();
	
	private SNFNotification snfNotification = null;
	
	private Logger myLogger;
	
	/**
	 * @param alarmHandler
	 * @param myLogger
	 */
	public SnmpAlarmAgent(AlarmHandler alarmHandler, Logger myLogger) {
		super();
		this.myLogger = myLogger;
	}
	
	/* (non-Javadoc)
	 * @see cmg.mgmt.alarm.AlarmAgent#init(cmg.mgmt.alarm.AlarmProfile)
	 */
	@Override
	public void init(AlarmProfile profile) throws AlarmAgentException {
		// determine snmp version
		snmpVersion = SnmpAlarmAgent.str2SnmpVersionInt(
				profile.alarmImplementation.getValueAsString());
		
		// initialize the adventNet SNMP agent and extensions
		synchronized (adventNetSnmpAgentLocker) {
			// Init failures are logged and swallowed, so init returns normally even when the agent
			// did not come up.
			try {
				adventNetSnmpAgent.initAdventNetSnmpAgent(profile);
				adventNetSnmpAgent.initSnmpExtensionNodes(profile);
			} 
			catch (AgentRuntimeException e) {
				myLogger.log(Level.SEVERE, "Failed to initialize SNMP agent", e);
			} 
			catch (RegistrationListenerException e) {
				myLogger.log(Level.SEVERE, "Failed to initialize SNMP agent", e);
			}
		}
	}

	/* (non-Javadoc)
	 * @see cmg.mgmt.alarm.AlarmAgent#startup()
	 */
	@Override
	public void startup() throws AlarmAgentException {
		// initialize the logger for the SNMP agent
		try {
			SnmpAlarmAgent.createLogger();
		} catch (InstantiationException e) {
			myLogger.log(Level.SEVERE, "Failed to create SNMP logger.", e);
		} catch (LogException e) {
			myLogger.log(Level.SEVERE, "Failed to create SNMP logger.", e);
		}

		// Restart runs even if the logger could not be created; the logger failure is only logged.
		adventNetSnmpAgent.restartSnmpAgent();
	}

	/* (non-Javadoc)
	 * @see cmg.mgmt.alarm.AlarmAgent#terminate(boolean)
	 */
	@Override
	public void terminate(boolean force) throws AlarmAgentException {
		// stop the snmp agent
		SnmpAgent.killSnmpAgent();
	}

	/* (non-Javadoc)
	 * @see cmg.mgmt.alarm.AlarmAgent#reconfigure(cmg.mgmt.alarm.AlarmProfile)
	 */
	@Override
	public void reconfigure(AlarmProfile profile) throws AlarmAgentException {
		// (re)initialize the agent
		init(profile);
		
		// restart the snmp agent to reflect any new snmp agent settings
		adventNetSnmpAgent.restartSnmpAgent();
	}

	/* (non-Javadoc)
	 * @see cmg.mgmt.alarm.AlarmAgent#getType()
	 */
	@Override
	public String getType() {
		String result;
		
		// Any value outside 1 to 3 reports "SNMPv2c", matching the default chosen by
		// str2SnmpVersionInt.
		switch(snmpVersion) {
		case 1:
			result = "SNMPv1";
			break;
			
		case 2:
			result = "SNMPv2c";
			break;
			
		case 3:
			result = "SNMPv3";
			break;
		
		default:
			result = "SNMPv2c";					
		}
		
		return result;
	}

	/* (non-Javadoc)
	 * @see cmg.mgmt.alarm.AlarmAgent#raiseAlarm(cmg.mgmt.alarm.Alarm)
	 */
	@Override
	public void raiseAlarm(Alarm alarm) {
		sendSnmpTrap(alarm);	
	}

	/* (non-Javadoc)
	 * @see cmg.mgmt.alarm.AlarmAgent#updateAlarm(cmg.mgmt.alarm.Alarm)
	 */
	@Override
	public void updateAlarm(Alarm alarm) {
		// clear the previous instance of the alarm (state 3 is cleared)
		if (alarm.getMyPreviousState() != AlarmDefinitions.CEASED_UNACKNOWLEDGED) {
			// A clone is cleared rather than the alarm itself, so the caller's alarm keeps its new
			// state for the trap sent after it.
			Alarm clone = alarm.getClone();
			clone.setState(AlarmDefinitions.CEASED_UNACKNOWLEDGED);
			// The cease trap must go out before the new trap so the manager drops the old instance
			// before seeing the update.
			sendSnmpCeaseTrap(clone);
		}
		sendSnmpTrap(alarm);
	}

	/* (non-Javadoc)
	 * @see cmg.mgmt.alarm.AlarmAgent#acknowledgeAlarm(cmg.mgmt.alarm.Alarm)
	 */
	@Override
	public void acknowledgeAlarm(Alarm alarm) {
	}

	/* (non-Javadoc)
	 * @see cmg.mgmt.alarm.AlarmAgent#clearAlarm(cmg.mgmt.alarm.Alarm)
	 */
	@Override
	public void clearAlarm(Alarm alarm) {
		sendSnmpCeaseTrap(alarm);
	}
	
	/**
	 * Creates the SNMP logger
	 * @throws LogException 
	 * @throws InstantiationException 
	 */
	public static void createLogger() throws InstantiationException, LogException {		
		LogFactory instance = LogFactory.getInstance();
		LogWriterProperties logwriterprop = new LogWriterProperties("mmLogWriter");
		logwriterprop.setClassName("cmg.mgmt.alarm.snmp.log.AdventNetLogWriter");
		LogWriter logWriter = instance.createLogWriter(logwriterprop, false);

		LoggerProperties properties = 
			new LoggerProperties("emmSNMP", logWriter.getInstanceName());
		properties.setClassName("cmg.mgmt.alarm.snmp.log.AdventNetLogger");
		instance.createLogger(properties, false);

		// Runs after the afp logger and writer exist, so the library's "SNMP" log factory is set
		// up last.
		com.adventnet.utilities.logging.LogFactory.getInstance("SNMP");
	}

	/**
	 * Prepares the variable list and sends the trap.
	 * @param alarm Alarm object
	 */
	private synchronized void sendSnmpTrap(Alarm alarm) {
		/**
		 * create a new instance of SNFNotification object to obtain SnmpVarBinds
		 * for this trap.
		 */
		snfNotification = new SNFNotification(alarm);
		// get a set of SnmpVarbinds to send
		Vector varBinds = setVarBinds(alarm);
		
		// send the appropriate trap		
		synchronized (adventNetSnmpAgentLocker) {
			// getITUSeverity unboxes a map lookup, so a CMG severity outside 0 to 6 throws
			// NullPointerException here.
			switch (ITUAlarmPerceivedSeverity.getITUSeverity(alarm.getSeverity())) {
				case (ITUAlarmPerceivedSeverity.CRITICAL):
					adventNetSnmpAgent.getAdventNetSnmpAgentTrap().sendcriticalEvent(varBinds);
					break;
				case (ITUAlarmPerceivedSeverity.MAJOR):
					adventNetSnmpAgent.getAdventNetSnmpAgentTrap().sendmajorEvent(varBinds);
					break;
				case (ITUAlarmPerceivedSeverity.MINOR):
					adventNetSnmpAgent.getAdventNetSnmpAgentTrap().sendminorEvent(varBinds);
					break;
				case (ITUAlarmPerceivedSeverity.WARNING):
					adventNetSnmpAgent.getAdventNetSnmpAgentTrap().sendwarningEvent(varBinds);
					break;
				case (ITUAlarmPerceivedSeverity.INDETERMINATE):
					adventNetSnmpAgent.getAdventNetSnmpAgentTrap().sendinfoEvent(varBinds);
					break;
				// A CMG severity of 5 maps to CLEARED and sends no trap at all; clears go through
				// sendSnmpCeaseTrap instead.
				case (ITUAlarmPerceivedSeverity.CLEARED):
					break;
				default:
					adventNetSnmpAgent.getAdventNetSnmpAgentTrap().sendinfoEvent(varBinds);
			}
		}
	}

	/**
	 * Prepares the variable list and sends the cease trap.
	 * @param alarm Alarm object
	 */
	private synchronized void sendSnmpCeaseTrap(Alarm alarm) {
		/**
		 * create a new instance of SNFNotification object to obtain SnmpVarBinds
		 * for this trap.
		 */
		snfNotification = new SNFNotification(alarm);
		// get a set of SnmpVarbinds to send
		Vector varBinds = setVarBinds(alarm);
		
		// send the cease trap when an alarm clear event is received.
		synchronized (adventNetSnmpAgentLocker) {
			adventNetSnmpAgent.getAdventNetSnmpAgentTrap().sendceaseEvent(varBinds);
		}
	}

	/**
	 * Prepares the SnmpVarBind vector to pass the alarm details via SNMP.
	 * @param alarm Alarm
	 * @return SnmpVarBind vector
	 */
	private Vector<SnmpVarBind> setVarBinds(Alarm alarm) {
		// Holds up to five varbinds; any that fail to build are left out, so the vector may be
		// shorter or empty.
		Vector varBinds = new Vector();
		SnmpVarBind snmpVarBind;
  
		/**
		 * create the alarm varbinds
		 * (type 4: octet string, 6: object identifier, 2: integer)
		 */
		snmpVarBind = createSnmpVarBind(snfNotification.getModelDescription(), 
			(byte) 4, 
			snfNotification.getModelDescriptionId());
		if (snmpVarBind != null) {
			varBinds.addElement(snmpVarBind);
		}
	
		snmpVarBind = createSnmpVarBind(snfNotification.getResourceIdValue(),
				(byte) 6,
				snfNotification.getActiveResourceId());
		if (snmpVarBind != null) {
			varBinds.addElement(snmpVarBind);
		}
	
		snmpVarBind = createSnmpVarBind(alarm.getAdditionalText(),
			(byte) 4, 
			snfNotification.getActiveDescription());
		if (snmpVarBind != null) {
			varBinds.addElement(snmpVarBind);
		}

		// The int is sent as its decimal text, e.g. event type 2 becomes "2", and SnmpVar parses
		// it back as type 2.
		snmpVarBind = createSnmpVarBind(
			ITUAlarmEventType.getITUEventType(alarm.getNotificationType()) + "",
			(byte) 2,
			snfNotification.getAlarmEventType());
		if (snmpVarBind != null) {
			varBinds.addElement(snmpVarBind);
		}

		snmpVarBind = createSnmpVarBind(
			ITUAlarmProbableCause.getITUProbableCause(alarm.getProbableCause()) + "",
			(byte) 2,
			snfNotification.getAlarmProbableCause());
		if (snmpVarBind != null) {
			varBinds.addElement(snmpVarBind);
		}
		
		return varBinds;		
	}
	
	/**
	 * Creates a varbind object with the given value and object identifier
	 * @param value value of the varbind
	 * @param mibType MIB data type of the value
	 * @param oid SNMP object identifier
	 * @return the SnmpVarBind created with the given value and oid.
	 * 		   <code>null</code> if failed
	 */
	private static SnmpVarBind createSnmpVarBind(String value, byte mibType, 
		SnmpOID oid) {
		SnmpVarBind snmpVar = null;
		try {
			// A value that cannot be converted to the given MIB type raises SnmpException, which
			// yields null instead of a varbind.
			SnmpVar var = SnmpVar.createVariable(value, mibType);
			snmpVar = new SnmpVarBind(oid, var);
		}
		catch (SnmpException e) {
		}

		return snmpVar;
	}	
	
	/**
	 * returns the SNMP version corresponding to a String
	 * @param version SNMP version, string value
	 * @return 1, 2 or 3. If no version match found
	 *         returns 2 as a default
	 */
	public static int str2SnmpVersionInt(String version) {
		int versionInt;
		
		if ("SNMPv1".equals(version)) {
			versionInt = 1;
		}
		else if("SNMPv2c".equals(version)) {
			versionInt = 2;
		}
		else if("SNMPv3".equals(version)) {
			versionInt = 3;
		}
		else {
			// Unknown strings and null both fall back to version 2.
			versionInt = 2; // the default value
		}		

		return versionInt;
	}

	/**
	 * returns the short SNMP version name corresponding to a String
	 * @param version SNMP version, string value
	 * @return "V1", "V2" or "V3". If no version match found
	 *         returns "V2" as a default
	 */
	public static String str2SnmpVersionString(String version) {
		String versionString;

		if ("SNMPv1".equals(version)) {
			versionString = "V1";
		}
		else if("SNMPv2c".equals(version)) {
			versionString = "V2";
		}
		else if("SNMPv3".equals(version)) {
			versionString = "V3";
		}
		else {
			// Unknown strings and null both fall back to "V2", matching str2SnmpVersionInt.
			versionString = "V2"; // the default value
		}		
		
		return versionString;
	}
}
