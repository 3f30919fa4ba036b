// Stand-in for the SNMP agent library's initial settings: the stand-in has no SNMP-TARGET /
// SNMP-NOTIFICATION / community MIB support.
package com.adventnet.snmp.snmp2.agent;

public class SnmpAgentInitializer {

	public static boolean getTargetComNotifSupport() {
		return false;
	}
}
