// Stand-in for the SNMP library's API object of an agent: holds the agent's SNMP engine id.
package com.adventnet.snmp.snmp2;

public class SnmpAPI {

	private byte[] snmpEngineID;

	public void setSnmpEngineID(byte[] engineID) {
		this.snmpEngineID = engineID;
	}

	public byte[] getSnmpEngineID() {
		return snmpEngineID;
	}
}
