// Stand-in for the SMPP library's IntegerOutOfRangeException (com.logica.smpp): the served opensmpp-core's
// org.smpp.pdu.IntegerOutOfRangeException under this name, built from the one the served library threw.
package com.logica.smpp.pdu;

public class IntegerOutOfRangeException extends org.smpp.pdu.IntegerOutOfRangeException {
	private static final long serialVersionUID = 1L;

	public IntegerOutOfRangeException() {
		super();
	}

	public IntegerOutOfRangeException(org.smpp.pdu.IntegerOutOfRangeException cause) {
		super();
		initCause(cause);
	}
}
