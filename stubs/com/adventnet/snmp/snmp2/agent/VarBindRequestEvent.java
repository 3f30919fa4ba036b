// Stand-in for the SNMP agent library's per-varbind request context: the SNMP version of the request.
package com.adventnet.snmp.snmp2.agent;

public class VarBindRequestEvent {

	private final int version;

	public VarBindRequestEvent(int version) {
		this.version = version;
	}

	/** SNMP message version (0 = v1, 1 = v2c). */
	public int getVersion() {
		return version;
	}
}
