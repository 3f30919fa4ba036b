// Stand-in for the SNMP agent library's MIB-II snmp group (1.3.6.1.2.1.11): serves snmpInBadCommunityNames
// (.4) and snmpOutTraps (.29) from the agent's counters.
package com.adventnet.snmp.snmp2.agent;

import com.adventnet.snmp.snmp2.SnmpVar;

import org.snmp4j.smi.Counter32;

public class AgentSnmpGroup extends ScalarGroupHandler {

	private final SnmpAgent agent;

	public AgentSnmpGroup(SnmpAgent agent) {
		super(new int[] { 1, 3, 6, 1, 2, 1, 11 }, new int[] { 4, 29 });
		this.agent = agent;
	}

	SnmpVar value(int subId) {
		if (subId == 4)
			return SnmpVar.wrap(new Counter32(agent.getSnmpInBadCommunityNames()));
		if (subId == 29)
			return SnmpVar.wrap(new Counter32(agent.getSnmpOutTraps()));
		return null;
	}

	public AuthenticationListener getAuthenticationListener() {
		return new AuthenticationListener() {
			public void authenticationFailed(String community, String peer) {
				java.util.logging.Logger.getLogger("com.adventnet.snmp.snmp2.agent")
						.fine("SNMP request from " + peer + " with unknown community " + community);
			}
		};
	}
}
