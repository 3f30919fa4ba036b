// Stand-in for the SNMP library's INTEGER value, backed by snmp4j Integer32.
package com.adventnet.snmp.snmp2;

import org.snmp4j.smi.Integer32;
import org.snmp4j.smi.Variable;

public class SnmpInt extends SnmpVar {

	private final int value;

	public SnmpInt(int value) {
		this.value = value;
	}

	public Variable toVariable() {
		return new Integer32(value);
	}

	public Object getVarObject() {
		return Integer.valueOf(value);
	}
}
