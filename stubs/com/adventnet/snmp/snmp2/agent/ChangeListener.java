// Stand-in for the SNMP agent library's table change listener.
package com.adventnet.snmp.snmp2.agent;

public interface ChangeListener {

	void handleRequest(ChangeEvent event);
}
