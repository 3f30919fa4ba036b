// Stand-in for the SNMP library's OBJECT IDENTIFIER value, backed by snmp4j OID; accepts a leading dot.
package com.adventnet.snmp.snmp2;

import org.snmp4j.smi.OID;
import org.snmp4j.smi.Variable;

public class SnmpOID extends SnmpVar {

	private final OID oid;

	public SnmpOID(String oid) {
		String s = oid.trim();
		this.oid = new OID(s.startsWith(".") ? s.substring(1) : s);
	}

	public SnmpOID(int[] oid) {
		this.oid = new OID(oid);
	}

	/** The sub-identifiers as an int[]. */
	public Object toValue() {
		return oid.getValue();
	}

	public OID toOID() {
		return oid;
	}

	public Variable toVariable() {
		return oid;
	}

	public Object getVarObject() {
		return oid.getValue();
	}

	public String toString() {
		return "." + oid.toDottedString();
	}
}
