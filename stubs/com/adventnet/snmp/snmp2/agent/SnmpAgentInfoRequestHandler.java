// Stand-in for the SNMP agent library's agent-information handler; the stand-in publishes no
// information objects of its own, so registering it adds no OIDs.
package com.adventnet.snmp.snmp2.agent;

public class SnmpAgentInfoRequestHandler extends SimpleRequestHandler {

	public SnmpAgentInfoRequestHandler(SnmpAgent agent) {
	}
}
