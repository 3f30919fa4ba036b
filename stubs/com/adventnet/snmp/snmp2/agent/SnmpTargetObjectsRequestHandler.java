// Stand-in for the SNMP agent library's SnmpTargetObjectsRequestHandler (SNMPv3 configuration MIB). The project reaches it only in
// its SNMPv3 branch, which no profile value selects; it keeps the rows given and serves no OIDs.
package com.adventnet.snmp.snmp2.agent;


import java.util.Arrays;
import java.util.List;
import java.util.Vector;

public class SnmpTargetObjectsRequestHandler extends SimpleRequestHandler {

	private final Vector<List<Object>> rows = new Vector<List<Object>>();

	public SnmpTargetObjectsRequestHandler(SnmpAgent agent) {
	}

	public Vector<List<Object>> getRows() {
		return rows;
	}

	void addRow(Object... values) {
		rows.add(Arrays.asList(values));
	}
}
