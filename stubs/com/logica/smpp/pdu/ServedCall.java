// Part of the com.logica.smpp stand-in: the one place where SubmitSM, DeliverSM and DataSM hand a call
// on to the served opensmpp-core and give what it threw back as the exception of this package.
package com.logica.smpp.pdu;

final class ServedCall {

	interface Body {
		void set() throws org.smpp.util.NotEnoughDataInByteBufferException, org.smpp.util.TerminatingZeroNotFoundException, org.smpp.pdu.PDUException;
	}

	interface Value<T> {
		T get() throws org.smpp.pdu.ValueNotSetException;
	}

	static void setBody(Body body) throws com.logica.smpp.util.NotEnoughDataInByteBufferException, com.logica.smpp.util.TerminatingZeroNotFoundException, org.smpp.pdu.PDUException {
		try {
			body.set();
		} catch (org.smpp.util.NotEnoughDataInByteBufferException e) {
			throw new com.logica.smpp.util.NotEnoughDataInByteBufferException(e);
		} catch (org.smpp.util.TerminatingZeroNotFoundException e) {
			throw new com.logica.smpp.util.TerminatingZeroNotFoundException(e);
		}
	}

	/** An optional parameter read by the served library; not set gives this package's ValueNotSetException. */
	static <T> T value(Value<T> value) throws com.logica.smpp.pdu.ValueNotSetException {
		try {
			return value.get();
		} catch (org.smpp.pdu.ValueNotSetException e) {
			throw new com.logica.smpp.pdu.ValueNotSetException(e);
		}
	}
}
