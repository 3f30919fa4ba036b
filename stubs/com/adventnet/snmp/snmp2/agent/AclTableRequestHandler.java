// Stand-in for the SNMP agent library's access-control table handler: on registration the agent
// starts checking request communities against the table.
package com.adventnet.snmp.snmp2.agent;

public class AclTableRequestHandler extends SimpleRequestHandler {

	private final SnmpAgent agent;
	private final AclTable table;

	public AclTableRequestHandler(SnmpAgent agent, AclTable table) {
		this.agent = agent;
		this.table = table;
	}

	public void addRegistrationListener(PduRequestHandler pduHandler) {
		agent.setAclTable(table);
	}
}
