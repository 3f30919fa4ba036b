// Stand-in for the SNMP library's variable base class: a typed SNMP value backed by an snmp4j Variable.
package com.adventnet.snmp.snmp2;

import org.snmp4j.smi.Counter32;
import org.snmp4j.smi.Gauge32;
import org.snmp4j.smi.Integer32;
import org.snmp4j.smi.IpAddress;
import org.snmp4j.smi.OctetString;
import org.snmp4j.smi.TimeTicks;
import org.snmp4j.smi.Variable;

public abstract class SnmpVar {

	/** The snmp4j value this variable stands for. */
	public abstract Variable toVariable();

	/** The value as a Java object (Integer, Long, String or int[]). */
	public abstract Object getVarObject();

	public String toString() {
		return toVariable().toString();
	}

	/**
	 * Builds a variable of the given ASN.1 tag from its text form: 2 INTEGER, 4 OCTET STRING,
	 * 6 OBJECT IDENTIFIER, 0x40 IpAddress, 0x41 Counter32, 0x42 Gauge32, 0x43 TimeTicks.
	 */
	public static SnmpVar createVariable(String value, byte type) throws SnmpException {
		if (value == null)
			throw new SnmpException("No value given");
		try {
			switch (type) {
			case 2:
				return new SnmpInt(Integer.parseInt(value.trim()));
			case 4:
				return new SnmpString(value);
			case 6:
				return new SnmpOID(value);
			case 0x40:
				return wrap(new IpAddress(value.trim()));
			case 0x41:
				return wrap(new Counter32(Long.parseLong(value.trim())));
			case 0x42:
				return new SnmpGauge(Long.parseLong(value.trim()));
			case 0x43:
				return wrap(new TimeTicks(Long.parseLong(value.trim())));
			default:
				throw new SnmpException("Unsupported SNMP type " + type);
			}
		} catch (NumberFormatException e) {
			throw new SnmpException("Value " + value + " does not fit type " + type);
		} catch (IllegalArgumentException e) {
			throw new SnmpException("Value " + value + " does not fit type " + type);
		}
	}

	/** Wraps any snmp4j value (used for values received from the wire). */
	public static SnmpVar wrap(final Variable v) {
		if (v instanceof Integer32)
			return new SnmpInt(((Integer32) v).getValue());
		if (v instanceof Gauge32 && !(v instanceof Counter32) && !(v instanceof TimeTicks))
			return new SnmpGauge(((Gauge32) v).getValue());
		if (v instanceof OctetString)
			return new SnmpString(v.toString());
		if (v instanceof org.snmp4j.smi.OID)
			return new SnmpOID(v.toString());
		return new SnmpVar() {
			public Variable toVariable() {
				return v;
			}

			public Object getVarObject() {
				return v.toString();
			}
		};
	}
}
