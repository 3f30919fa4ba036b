// Stand-in for the SNMP agent library's MIB node of a scalar group: the column sub-identifier under
// the group's base OID.
package com.adventnet.snmp.snmp2.agent;

public class AgentNode {

	private final int subId;

	public AgentNode(int subId) {
		this.subId = subId;
	}

	public int getSubId() {
		return subId;
	}

	/** A scalar node is its own nearest leaf. */
	public AgentNode getNearestLeafCell(int[] oid) {
		return this;
	}
}
