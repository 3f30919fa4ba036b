// Stand-in for the SMPP library's NotEnoughDataInByteBufferException (com.logica.smpp): the served opensmpp-core's
// org.smpp.util.NotEnoughDataInByteBufferException under this name, built from the one the served library threw.
package com.logica.smpp.util;

public class NotEnoughDataInByteBufferException extends org.smpp.util.NotEnoughDataInByteBufferException {
	private static final long serialVersionUID = 1L;

	public NotEnoughDataInByteBufferException() {
		super("not enough data in byte buffer");
	}

	public NotEnoughDataInByteBufferException(org.smpp.util.NotEnoughDataInByteBufferException cause) {
		super(cause.getAvailable(), cause.getExpected());
		initCause(cause);
	}
}
