// Stand-in for the SNMP agent library's SnmpCommunityTableRequestHandler (SNMPv3 configuration MIB). The project reaches it only in
// its SNMPv3 branch, which no profile value selects; it keeps the rows given and serves no OIDs.
package com.adventnet.snmp.snmp2.agent.community;

import com.adventnet.snmp.snmp2.agent.SimpleRequestHandler;
import com.adventnet.snmp.snmp2.agent.SnmpAgent;

import java.util.Arrays;
import java.util.List;
import java.util.Vector;

public class SnmpCommunityTableRequestHandler extends SimpleRequestHandler {

	private final Vector<List<Object>> rows = new Vector<List<Object>>();

	public SnmpCommunityTableRequestHandler(SnmpAgent agent) {
	}

	public Vector<List<Object>> getRows() {
		return rows;
	}

	void addRow(Object... values) {
		rows.add(Arrays.asList(values));
	}

	public void createAndAddCommunityEntry(String index, String name, String securityName, String engineId,
			String contextName, String tag, Integer storageType, Integer rowStatus) {
		addRow(index, name, securityName, engineId, contextName, tag, storageType, rowStatus);
	}
}
