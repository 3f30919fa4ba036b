// Stand-in for the SNMP agent library's SNMPv3 forwarding table handler (reached only by the project's
// unselectable SNMPv3 branch); serves no OIDs.
package com.adventnet.snmp.snmp2.agent;

public class V3SimpleTrapForwardingTable extends SimpleRequestHandler {

	private final V3ForwardingTable table;

	public V3SimpleTrapForwardingTable(V3ForwardingTable table) {
		this.table = table;
	}

	public V3ForwardingTable getTable() {
		return table;
	}
}
