// Stand-in for the SMPP library's EnquireLink (com.logica.smpp.pdu): the served opensmpp-core's
// org.smpp.pdu.EnquireLink, answered by the EnquireLinkResp of this package; accessors the callers use give the
// exception and value types of this package.
package com.logica.smpp.pdu;

public class EnquireLink extends org.smpp.pdu.EnquireLink implements Request {

	protected org.smpp.pdu.Response createResponse() {
		return new EnquireLinkResp();
	}

	public EnquireLinkResp getResponse() {
		return (EnquireLinkResp) super.getResponse();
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
}
