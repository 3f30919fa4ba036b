// Stand-in for the SMPP library's ValueNotSetException (com.logica.smpp): the served opensmpp-core's
// org.smpp.pdu.ValueNotSetException under this name, built from the one the served library threw.
package com.logica.smpp.pdu;

public class ValueNotSetException extends org.smpp.pdu.ValueNotSetException {
	private static final long serialVersionUID = 1L;

	public ValueNotSetException() {
		super();
	}

	public ValueNotSetException(org.smpp.pdu.ValueNotSetException cause) {
		super();
		initCause(cause);
	}
}
