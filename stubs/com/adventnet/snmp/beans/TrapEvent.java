// Stand-in for the SNMP library's received-trap event: the header fields of an SNMPv1 trap (for an
// SNMPv2c trap, enterprise and types are derived from snmpTrapOID.0 as in RFC 3584) and the varbinds
// as OID and value text.
package com.adventnet.snmp.beans;

import java.util.ArrayList;
import java.util.EventObject;
import java.util.List;

import org.snmp4j.PDU;
import org.snmp4j.PDUv1;
import org.snmp4j.mp.SnmpConstants;
import org.snmp4j.smi.OID;
import org.snmp4j.smi.TimeTicks;
import org.snmp4j.smi.VariableBinding;

public class TrapEvent extends EventObject {

	private static final long serialVersionUID = 1L;

	private static final OID SNMP_TRAPS = new OID("1.3.6.1.6.3.1.1.5");

	private final String community;
	private final String remoteHost;
	private final int remotePort;
	private final int version;
	private final int reqid;
	private String enterprise;
	private int trapType;
	private int specificType;
	private long upTime;
	private final List<VariableBinding> varBinds = new ArrayList<VariableBinding>();

	public TrapEvent(Object source, PDU pdu, int version, String community, String remoteHost, int remotePort) {
		super(source);
		this.version = version;
		this.community = community;
		this.remoteHost = remoteHost;
		this.remotePort = remotePort;
		this.reqid = pdu.getRequestID() == null ? 0 : pdu.getRequestID().getValue();
		if (pdu instanceof PDUv1) {
			PDUv1 v1 = (PDUv1) pdu;
			enterprise = v1.getEnterprise().toDottedString();
			trapType = v1.getGenericTrap();
			specificType = v1.getSpecificTrap();
			upTime = v1.getTimestamp();
			varBinds.addAll(pdu.getVariableBindings());
			return;
		}
		OID trapOid = null;
		for (VariableBinding vb : pdu.getVariableBindings()) {
			if (vb.getOid().equals(SnmpConstants.sysUpTime) && vb.getVariable() instanceof TimeTicks)
				upTime = ((TimeTicks) vb.getVariable()).getValue();
			else if (vb.getOid().equals(SnmpConstants.snmpTrapOID) && vb.getVariable() instanceof OID)
				trapOid = (OID) vb.getVariable();
			else
				varBinds.add(vb);
		}
		if (trapOid == null)
			return;
		if (trapOid.startsWith(SNMP_TRAPS) && trapOid.size() == SNMP_TRAPS.size() + 1) {
			trapType = trapOid.last() - 1;
			enterprise = SNMP_TRAPS.toDottedString();
		} else {
			trapType = 6;
			specificType = trapOid.last();
			int n = trapOid.size() - 1;
			if (n > 1 && trapOid.get(n - 1) == 0)
				n--;
			OID prefix = new OID(trapOid.getValue(), 0, n);
			enterprise = prefix.toDottedString();
		}
	}

	public String getCommunity() {
		return community;
	}

	public String getEnterprise() {
		return enterprise;
	}

	public String getRemoteHost() {
		return remoteHost;
	}

	public int getRemotePort() {
		return remotePort;
	}

	public int getReqid() {
		return reqid;
	}

	public int getSpecificType() {
		return specificType;
	}

	public int getTrapType() {
		return trapType;
	}

	public long getUpTime() {
		return upTime;
	}

	/** SNMP message version: 0 = v1, 1 = v2c. */
	public int getVersion() {
		return version;
	}

	/** Value of the index-th varbind as text, or null past the last one. */
	public String getVariable(int index) {
		return index < varBinds.size() ? varBinds.get(index).getVariable().toString() : null;
	}

	/** OID of the index-th varbind, or null past the last one. */
	public String getObjectID(int index) {
		return index < varBinds.size() ? varBinds.get(index).getOid().toDottedString() : null;
	}
}
