// Stand-in for the SNMP agent library's trap request: varbinds, SNMPv1 generic type, enterprise OID,
// specific type and the time stamp (hundredths of a second).
package com.adventnet.snmp.snmp2.agent;

import java.util.EventObject;
import java.util.Vector;

public class TrapRequestEvent extends EventObject {

	private static final long serialVersionUID = 1L;

	private final Vector varBinds;
	private final int genericType;
	private final String enterprise;
	private final int specificType;
	private long timeTicks;

	public TrapRequestEvent(Object source, Vector varBinds, int genericType, String enterprise, int specificType) {
		super(source);
		this.varBinds = varBinds;
		this.genericType = genericType;
		this.enterprise = enterprise;
		this.specificType = specificType;
	}

	public void setTimeTicks(long timeTicks) {
		this.timeTicks = timeTicks;
	}

	public long getTimeTicks() {
		return timeTicks;
	}

	/** The varbinds (SnmpVarBind); may be null. */
	public Vector getVarBinds() {
		return varBinds;
	}

	public int getGenericType() {
		return genericType;
	}

	public String getEnterprise() {
		return enterprise;
	}

	public int getSpecificType() {
		return specificType;
	}
}
