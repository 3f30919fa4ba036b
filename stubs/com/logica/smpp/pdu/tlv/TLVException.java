// Stand-in for the SMPP library's TLVException (com.logica.smpp): the served opensmpp-core's
// org.smpp.pdu.tlv.TLVException under this name, built from the one the served library threw.
package com.logica.smpp.pdu.tlv;

public class TLVException extends org.smpp.pdu.tlv.TLVException {
	private static final long serialVersionUID = 1L;

	public TLVException() {
		super();
	}

	public TLVException(org.smpp.pdu.tlv.TLVException cause) {
		super(cause.getMessage());
		initCause(cause);
	}
}
