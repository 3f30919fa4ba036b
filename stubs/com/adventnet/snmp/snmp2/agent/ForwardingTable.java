// Stand-in for the SNMP agent library's v1/v2c trap forwarding table: the managers a trap service sends to.
package com.adventnet.snmp.snmp2.agent;

import java.util.Vector;

public class ForwardingTable {

	private final Vector<ForwardingEntry> entries = new Vector<ForwardingEntry>();

	public ForwardingTable(SnmpTrapService trapService) {
	}

	public Vector<ForwardingEntry> getTableVector() {
		return entries;
	}

	public void addForwardingEntry(ForwardingEntry entry) throws AgentSnmpException {
		if (entry.getV1v2ManagerHost() == null)
			throw new AgentSnmpException("No manager host", 0, null);
		entries.add(entry);
	}
}
