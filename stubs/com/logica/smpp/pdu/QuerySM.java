// Stand-in for the SMPP library's QuerySM (com.logica.smpp.pdu): the served opensmpp-core's
// org.smpp.pdu.QuerySM, answered by the QuerySMResp of this package; accessors the callers use give the
// exception and value types of this package.
package com.logica.smpp.pdu;

public class QuerySM extends org.smpp.pdu.QuerySM implements Request {

	protected org.smpp.pdu.Response createResponse() {
		return new QuerySMResp();
	}

	public QuerySMResp getResponse() {
		return (QuerySMResp) super.getResponse();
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

	public void setMessageId(java.lang.String messageId) throws com.logica.smpp.pdu.WrongLengthOfStringException {
		try {
			super.setMessageId(messageId);
		} catch (org.smpp.pdu.WrongLengthOfStringException e) {
			throw new com.logica.smpp.pdu.WrongLengthOfStringException(e);
		}
	}

	public void setSourceAddr(java.lang.String address) throws com.logica.smpp.pdu.WrongLengthOfStringException {
		try {
			super.setSourceAddr(address);
		} catch (org.smpp.pdu.WrongLengthOfStringException e) {
			throw new com.logica.smpp.pdu.WrongLengthOfStringException(e);
		}
	}

	public void setSourceAddr(byte ton, byte npi, java.lang.String address) throws com.logica.smpp.pdu.WrongLengthOfStringException {
		try {
			super.setSourceAddr(ton, npi, address);
		} catch (org.smpp.pdu.WrongLengthOfStringException e) {
			throw new com.logica.smpp.pdu.WrongLengthOfStringException(e);
		}
	}

	public com.logica.smpp.pdu.Address getSourceAddr() {
		return com.logica.smpp.pdu.Address.of(super.getSourceAddr());
	}
}
