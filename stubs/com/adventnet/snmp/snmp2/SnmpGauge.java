// Stand-in for the SNMP library's Gauge32 value, backed by snmp4j Gauge32.
package com.adventnet.snmp.snmp2;

import org.snmp4j.smi.Gauge32;
import org.snmp4j.smi.Variable;

public class SnmpGauge extends SnmpVar {

	private final long value;

	public SnmpGauge(long value) {
		this.value = value;
	}

	public Variable toVariable() {
		return new Gauge32(value);
	}

	public Object getVarObject() {
		return Long.valueOf(value);
	}
}
