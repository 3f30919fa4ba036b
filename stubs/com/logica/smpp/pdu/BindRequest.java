// Stand-in for the SMPP library's BindRequest (com.logica.smpp.pdu): the served opensmpp-core's
// org.smpp.pdu.BindRequest, answered by a BindResponse of this package.
package com.logica.smpp.pdu;

public abstract class BindRequest extends org.smpp.pdu.BindRequest implements Request {

	public BindRequest(int commandId) {
		super(commandId);
	}

	public BindResponse getResponse() {
		return (BindResponse) super.getResponse();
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

	public com.logica.smpp.pdu.AddressRange getAddressRange() {
		return com.logica.smpp.pdu.AddressRange.of(super.getAddressRange());
	}
}
