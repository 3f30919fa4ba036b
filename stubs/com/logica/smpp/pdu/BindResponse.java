// Stand-in for the SMPP library's BindResponse (com.logica.smpp.pdu): the served opensmpp-core's
// org.smpp.pdu.BindResponse.
package com.logica.smpp.pdu;

public abstract class BindResponse extends org.smpp.pdu.BindResponse implements Response {

	public BindResponse(int commandId) {
		super(commandId);
	}

	public void setBody(org.smpp.util.ByteBuffer buffer) throws com.logica.smpp.util.NotEnoughDataInByteBufferException, com.logica.smpp.util.TerminatingZeroNotFoundException, org.smpp.pdu.PDUException {
		try {
			super.setBody(buffer);
		} catch (org.smpp.util.NotEnoughDataInByteBufferException e) {
			throw new com.logica.smpp.util.NotEnoughDataInByteBufferException(e);
		} catch (org.smpp.util.TerminatingZeroNotFoundException e) {
			throw new com.logica.smpp.util.TerminatingZeroNotFoundException(e);
		}
	}

	public com.logica.smpp.util.ByteBuffer getBody() {
		return com.logica.smpp.util.ByteBuffer.of(super.getBody());
	}

	public void setSystemId(java.lang.String systemId) throws com.logica.smpp.pdu.WrongLengthOfStringException {
		try {
			super.setSystemId(systemId);
		} catch (org.smpp.pdu.WrongLengthOfStringException e) {
			throw new com.logica.smpp.pdu.WrongLengthOfStringException(e);
		}
	}
}
