// Part of the SNMP agent library stand-in: told of each request refused for its community.
package com.adventnet.snmp.snmp2.agent;

public interface AuthenticationListener {

	void authenticationFailed(String community, String peer);
}
