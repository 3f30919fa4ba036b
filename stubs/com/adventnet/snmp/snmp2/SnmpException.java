// Stand-in for the SNMP library's general exception: raised when a value cannot be built or a port bound.
package com.adventnet.snmp.snmp2;

public class SnmpException extends Exception {

	private static final long serialVersionUID = 1L;

	public SnmpException(String message) {
		super(message);
	}
}
