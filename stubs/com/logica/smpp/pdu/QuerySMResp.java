// Stand-in for the SMPP library's QuerySMResp (com.logica.smpp.pdu): the served opensmpp-core's
// org.smpp.pdu.QuerySMResp.
package com.logica.smpp.pdu;

public class QuerySMResp extends org.smpp.pdu.QuerySMResp implements Response {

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

	public void setMessageId(java.lang.String messageId) throws com.logica.smpp.pdu.WrongLengthOfStringException {
		try {
			super.setMessageId(messageId);
		} catch (org.smpp.pdu.WrongLengthOfStringException e) {
			throw new com.logica.smpp.pdu.WrongLengthOfStringException(e);
		}
	}
}
