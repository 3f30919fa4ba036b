// Stand-in for the SNMP library's OCTET STRING value, backed by snmp4j OctetString.
package com.adventnet.snmp.snmp2;

import org.snmp4j.smi.OctetString;
import org.snmp4j.smi.Variable;

public class SnmpString extends SnmpVar {

	private final String value;

	public SnmpString(String value) {
		this.value = value;
	}

	public Variable toVariable() {
		return new OctetString(value);
	}

	public Object getVarObject() {
		return value;
	}

	public String toString() {
		return value;
	}
}
