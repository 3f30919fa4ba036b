// Stand-in for the SMPP library's WrongLengthException (com.logica.smpp): the served opensmpp-core's
// org.smpp.pdu.tlv.WrongLengthException under this name, built from the one the served library threw.
package com.logica.smpp.pdu.tlv;

public class WrongLengthException extends org.smpp.pdu.tlv.WrongLengthException {
	private static final long serialVersionUID = 1L;

	public WrongLengthException() {
		super();
	}

	public WrongLengthException(org.smpp.pdu.tlv.WrongLengthException cause) {
		super();
		initCause(cause);
	}
}
