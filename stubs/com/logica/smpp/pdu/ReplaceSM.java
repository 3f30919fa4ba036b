// Stand-in for the SMPP library's ReplaceSM (com.logica.smpp.pdu): the served opensmpp-core's
// org.smpp.pdu.ReplaceSM, answered by the ReplaceSMResp of this package; accessors the callers use give the
// exception and value types of this package.
package com.logica.smpp.pdu;

public class ReplaceSM extends org.smpp.pdu.ReplaceSM implements Request {

	protected org.smpp.pdu.Response createResponse() {
		return new ReplaceSMResp();
	}

	public ReplaceSMResp getResponse() {
		return (ReplaceSMResp) super.getResponse();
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

	public void setShortMessage(java.lang.String shortMessage) throws com.logica.smpp.pdu.WrongLengthOfStringException {
		try {
			super.setShortMessage(shortMessage);
		} catch (org.smpp.pdu.WrongLengthOfStringException e) {
			throw new com.logica.smpp.pdu.WrongLengthOfStringException(e);
		}
	}

	public void setShortMessage(java.lang.String shortMessage, java.lang.String encoding) throws com.logica.smpp.pdu.WrongLengthOfStringException, java.io.UnsupportedEncodingException {
		try {
			super.setShortMessage(shortMessage, encoding);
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
