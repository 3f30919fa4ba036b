/*
 * Builds SNMP trap events and hands them to the trap service, counting each one sent on the owning
 * agent. Each of the seven send methods follows the same steps. It wraps the caller's varbinds in
 * a TrapRequestEvent with one shared trap OID and stamps it with the agent's uptime. It sends the
 * event only if a trap service was supplied, then increments the agent's outgoing-trap counter and
 * ignores any failure of that increment. The methods differ only in the last constructor argument,
 * which is 2 for cease and 1 for the rest, and in the exception type caught.
 */
package cmg.mgmt.alarm.snmp;

import com.adventnet.snmp.snmp2.SnmpVarBind;
import com.adventnet.snmp.snmp2.agent.AgentSnmpException;
import com.adventnet.snmp.snmp2.agent.SnmpTrapService;
import com.adventnet.snmp.snmp2.agent.TrapRequestEvent;

import java.util.Vector;

// Trap class, that has the implementations for sending the traps through the trap listener
public class AdventNetSnmpAgentTrap {
	/**
	 * Supplies the uptime for each event and holds the outgoing-trap counter; it must be non-null,
	 * because every send method reads it before checking the listener.
	 */
	AdventNetSnmpAgent agentRef = null;
	/**
	 * May be null, in which case events are built but never sent.
	 */
	SnmpTrapService trapListener = null;
	public AdventNetSnmpAgentTrap (AdventNetSnmpAgent ref, SnmpTrapService trapListener) {
		agentRef = ref;
		this.trapListener = trapListener;
	}
	public void sendcriticalEvent(Vector<SnmpVarBind> varBindList) {
		// The varbind vector is passed through as given; the event-objects handler calls these
		// methods with null.
		TrapRequestEvent trapEvent = new TrapRequestEvent(this, varBindList, 1 , ".1.3.6.1.4.1.193.110.2.10.2.0", 1);
		trapEvent.setTimeTicks(agentRef.getUpTime());
		// With no trap service the method returns quietly and the counter is left unchanged.
		if (trapListener != null) {
			trapListener.sendTrap(trapEvent);
			try {
				// Counted only after sendTrap returns, so a throwing sendTrap leaves the count as
				// it was.
				agentRef.incrementSnmpOutTraps();
			} catch (AgentSnmpException ase) {}
		}
	}
	public void sendceaseEvent(Vector<SnmpVarBind> varBindList) {
		// Same OID as the other traps; only the last argument differs, 2 instead of 1.
		TrapRequestEvent trapEvent = new TrapRequestEvent(this, varBindList, 1 , ".1.3.6.1.4.1.193.110.2.10.2.0", 2);
		trapEvent.setTimeTicks(agentRef.getUpTime());
		if (trapListener != null) {
			trapListener.sendTrap(trapEvent);
			try {
				agentRef.incrementSnmpOutTraps();
			} catch (AgentSnmpException ase) {}
		}
	}
	public void sendinfoEvent(Vector<SnmpVarBind> varBindList) {
		TrapRequestEvent trapEvent = new TrapRequestEvent(this, varBindList, 1 , ".1.3.6.1.4.1.193.110.2.10.2.0", 1);
		trapEvent.setTimeTicks(agentRef.getUpTime());
		if (trapListener != null) {
			trapListener.sendTrap(trapEvent);
			try {
				agentRef.incrementSnmpOutTraps();
			} catch (AgentSnmpException ase) {}
		}
	}
	public void sendmajorEvent(Vector<SnmpVarBind> varBindList) {
		TrapRequestEvent trapEvent = new TrapRequestEvent(this, varBindList, 1 , ".1.3.6.1.4.1.193.110.2.10.2.0", 1);
		trapEvent.setTimeTicks(agentRef.getUpTime());
		if (trapListener != null) {
			trapListener.sendTrap(trapEvent);
			try {
				// Catches any Exception here, unlike the sibling methods, which catch only
				// AgentSnmpException.
				agentRef.incrementSnmpOutTraps();
			} catch (Exception e) {}
		}
	}
	public void sendackEvent(Vector<SnmpVarBind> varBindList) {
		TrapRequestEvent trapEvent = new TrapRequestEvent(this, varBindList, 1 , ".1.3.6.1.4.1.193.110.2.10.2.0", 1);
		trapEvent.setTimeTicks(agentRef.getUpTime());
		if (trapListener != null) {
			trapListener.sendTrap(trapEvent);
			try {
				agentRef.incrementSnmpOutTraps();
			} catch (AgentSnmpException ase) {}
		}
	}
	public void sendminorEvent(Vector<SnmpVarBind> varBindList) {
		TrapRequestEvent trapEvent = new TrapRequestEvent(this, varBindList, 1 , ".1.3.6.1.4.1.193.110.2.10.2.0", 1);
		trapEvent.setTimeTicks(agentRef.getUpTime());
		if (trapListener != null) {
			trapListener.sendTrap(trapEvent);
			try {
				agentRef.incrementSnmpOutTraps();
			} catch (AgentSnmpException ase) {}
		}
	}
	public void sendwarningEvent(Vector<SnmpVarBind> varBindList) {
		TrapRequestEvent trapEvent = new TrapRequestEvent(this, varBindList, 1 , ".1.3.6.1.4.1.193.110.2.10.2.0", 1);
		trapEvent.setTimeTicks(agentRef.getUpTime());
		if (trapListener != null) {
			trapListener.sendTrap(trapEvent);
			try {
				agentRef.incrementSnmpOutTraps();
			} catch (AgentSnmpException ase) {}
		}
	}
}
