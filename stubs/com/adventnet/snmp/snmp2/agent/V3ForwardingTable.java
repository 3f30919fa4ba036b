// Stand-in for the SNMP agent library's SNMPv3 trap forwarding table (reached only by the project's
// unselectable SNMPv3 branch): keeps its entries.
package com.adventnet.snmp.snmp2.agent;

import java.util.Vector;

public class V3ForwardingTable {

	private final Vector<V3ForwardingEntry> entries = new Vector<V3ForwardingEntry>();

	public V3ForwardingTable(SnmpTrapService trapService) {
	}

	public Vector<V3ForwardingEntry> getTableVector() {
		return entries;
	}

	public void addV3ForwardingEntry(V3ForwardingEntry entry) throws AgentSnmpException {
		entries.add(entry);
	}
}
