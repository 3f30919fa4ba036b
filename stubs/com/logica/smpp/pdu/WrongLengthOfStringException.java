// Stand-in for the SMPP library's WrongLengthOfStringException (com.logica.smpp): the served opensmpp-core's
// org.smpp.pdu.WrongLengthOfStringException under this name, built from the one the served library threw.
package com.logica.smpp.pdu;

public class WrongLengthOfStringException extends org.smpp.pdu.WrongLengthOfStringException {
	private static final long serialVersionUID = 1L;

	public WrongLengthOfStringException() {
		super();
	}

	public WrongLengthOfStringException(org.smpp.pdu.WrongLengthOfStringException cause) {
		super();
		initCause(cause);
	}
}
