// Stand-in for the SMPP library's SubmitSM (com.logica.smpp.pdu): the served opensmpp-core's
// org.smpp.pdu.SubmitSM, answered by the SubmitSMResp of this package; its short message text is one
// character per octet; accessors the callers use give the exception and value types of this package.
package com.logica.smpp.pdu;

public class SubmitSM extends org.smpp.pdu.SubmitSM implements Request {

	protected org.smpp.pdu.Response createResponse() {
		return new SubmitSMResp();
	}

	public SubmitSMResp getResponse() {
		return (SubmitSMResp) super.getResponse();
	}

	public void setBody(org.smpp.util.ByteBuffer a0) throws com.logica.smpp.util.NotEnoughDataInByteBufferException, com.logica.smpp.util.TerminatingZeroNotFoundException, org.smpp.pdu.PDUException {
		try {
			super.setBody(a0);
		} catch (org.smpp.util.NotEnoughDataInByteBufferException e) {
			throw new com.logica.smpp.util.NotEnoughDataInByteBufferException(e);
		} catch (org.smpp.util.TerminatingZeroNotFoundException e) {
			throw new com.logica.smpp.util.TerminatingZeroNotFoundException(e);
		}
	}

	public com.logica.smpp.util.ByteBuffer getBody() {
		return com.logica.smpp.util.ByteBuffer.of(super.getBody());
	}

	public void setServiceType(java.lang.String a0) throws com.logica.smpp.pdu.WrongLengthOfStringException {
		try {
			super.setServiceType(a0);
		} catch (org.smpp.pdu.WrongLengthOfStringException e) {
			throw new com.logica.smpp.pdu.WrongLengthOfStringException(e);
		}
	}

	/** The text, one octet per character (ASCII). */
	public void setShortMessage(java.lang.String a0) throws com.logica.smpp.pdu.WrongLengthOfStringException {
		try {
			super.setShortMessage(a0, org.smpp.Data.ENC_ASCII);
		} catch (org.smpp.pdu.WrongLengthOfStringException e) {
			throw new com.logica.smpp.pdu.WrongLengthOfStringException(e);
		} catch (java.io.UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}

	/** The short message read one character per octet (ASCII), so its length is sm_length. */
	public java.lang.String getShortMessage() {
		try {
			return super.getShortMessage(org.smpp.Data.ENC_ASCII);
		} catch (java.io.UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}

	public void setShortMessage(java.lang.String a0, java.lang.String a1) throws com.logica.smpp.pdu.WrongLengthOfStringException, java.io.UnsupportedEncodingException {
		try {
			super.setShortMessage(a0, a1);
		} catch (org.smpp.pdu.WrongLengthOfStringException e) {
			throw new com.logica.smpp.pdu.WrongLengthOfStringException(e);
		}
	}

	public void setSourceAddr(java.lang.String a0) throws com.logica.smpp.pdu.WrongLengthOfStringException {
		try {
			super.setSourceAddr(a0);
		} catch (org.smpp.pdu.WrongLengthOfStringException e) {
			throw new com.logica.smpp.pdu.WrongLengthOfStringException(e);
		}
	}

	public void setSourceAddr(byte a0, byte a1, java.lang.String a2) throws com.logica.smpp.pdu.WrongLengthOfStringException {
		try {
			super.setSourceAddr(a0, a1, a2);
		} catch (org.smpp.pdu.WrongLengthOfStringException e) {
			throw new com.logica.smpp.pdu.WrongLengthOfStringException(e);
		}
	}

	public void setDestAddr(java.lang.String a0) throws com.logica.smpp.pdu.WrongLengthOfStringException {
		try {
			super.setDestAddr(a0);
		} catch (org.smpp.pdu.WrongLengthOfStringException e) {
			throw new com.logica.smpp.pdu.WrongLengthOfStringException(e);
		}
	}

	public void setDestAddr(byte a0, byte a1, java.lang.String a2) throws com.logica.smpp.pdu.WrongLengthOfStringException {
		try {
			super.setDestAddr(a0, a1, a2);
		} catch (org.smpp.pdu.WrongLengthOfStringException e) {
			throw new com.logica.smpp.pdu.WrongLengthOfStringException(e);
		}
	}

	public com.logica.smpp.pdu.Address getSourceAddr() {
		return com.logica.smpp.pdu.Address.of(super.getSourceAddr());
	}

	public com.logica.smpp.pdu.Address getDestAddr() {
		return com.logica.smpp.pdu.Address.of(super.getDestAddr());
	}

	public void setSarTotalSegments(short a0) throws com.logica.smpp.pdu.IntegerOutOfRangeException {
		try {
			super.setSarTotalSegments(a0);
		} catch (org.smpp.pdu.IntegerOutOfRangeException e) {
			throw new com.logica.smpp.pdu.IntegerOutOfRangeException(e);
		}
	}

	public void setSarSegmentSeqnum(short a0) throws com.logica.smpp.pdu.IntegerOutOfRangeException {
		try {
			super.setSarSegmentSeqnum(a0);
		} catch (org.smpp.pdu.IntegerOutOfRangeException e) {
			throw new com.logica.smpp.pdu.IntegerOutOfRangeException(e);
		}
	}

	public short getUserMessageReference() throws com.logica.smpp.pdu.ValueNotSetException {
		try {
			return super.getUserMessageReference();
		} catch (org.smpp.pdu.ValueNotSetException e) {
			throw new com.logica.smpp.pdu.ValueNotSetException(e);
		}
	}

	public short getSourcePort() throws com.logica.smpp.pdu.ValueNotSetException {
		try {
			return super.getSourcePort();
		} catch (org.smpp.pdu.ValueNotSetException e) {
			throw new com.logica.smpp.pdu.ValueNotSetException(e);
		}
	}

	public byte getSourceAddrSubunit() throws com.logica.smpp.pdu.ValueNotSetException {
		try {
			return super.getSourceAddrSubunit();
		} catch (org.smpp.pdu.ValueNotSetException e) {
			throw new com.logica.smpp.pdu.ValueNotSetException(e);
		}
	}

	public short getDestinationPort() throws com.logica.smpp.pdu.ValueNotSetException {
		try {
			return super.getDestinationPort();
		} catch (org.smpp.pdu.ValueNotSetException e) {
			throw new com.logica.smpp.pdu.ValueNotSetException(e);
		}
	}

	public byte getDestAddrSubunit() throws com.logica.smpp.pdu.ValueNotSetException {
		try {
			return super.getDestAddrSubunit();
		} catch (org.smpp.pdu.ValueNotSetException e) {
			throw new com.logica.smpp.pdu.ValueNotSetException(e);
		}
	}

	public short getSarMsgRefNum() throws com.logica.smpp.pdu.ValueNotSetException {
		try {
			return super.getSarMsgRefNum();
		} catch (org.smpp.pdu.ValueNotSetException e) {
			throw new com.logica.smpp.pdu.ValueNotSetException(e);
		}
	}

	public short getSarTotalSegments() throws com.logica.smpp.pdu.ValueNotSetException {
		try {
			return super.getSarTotalSegments();
		} catch (org.smpp.pdu.ValueNotSetException e) {
			throw new com.logica.smpp.pdu.ValueNotSetException(e);
		}
	}

	public short getSarSegmentSeqnum() throws com.logica.smpp.pdu.ValueNotSetException {
		try {
			return super.getSarSegmentSeqnum();
		} catch (org.smpp.pdu.ValueNotSetException e) {
			throw new com.logica.smpp.pdu.ValueNotSetException(e);
		}
	}

	public byte getMoreMsgsToSend() throws com.logica.smpp.pdu.ValueNotSetException {
		try {
			return super.getMoreMsgsToSend();
		} catch (org.smpp.pdu.ValueNotSetException e) {
			throw new com.logica.smpp.pdu.ValueNotSetException(e);
		}
	}

	public byte getPayloadType() throws com.logica.smpp.pdu.ValueNotSetException {
		try {
			return super.getPayloadType();
		} catch (org.smpp.pdu.ValueNotSetException e) {
			throw new com.logica.smpp.pdu.ValueNotSetException(e);
		}
	}

	public com.logica.smpp.util.ByteBuffer getMessagePayload() throws com.logica.smpp.pdu.ValueNotSetException {
		try {
			return com.logica.smpp.util.ByteBuffer.of(super.getMessagePayload());
		} catch (org.smpp.pdu.ValueNotSetException e) {
			throw new com.logica.smpp.pdu.ValueNotSetException(e);
		}
	}

	public byte getPrivacyIndicator() throws com.logica.smpp.pdu.ValueNotSetException {
		try {
			return super.getPrivacyIndicator();
		} catch (org.smpp.pdu.ValueNotSetException e) {
			throw new com.logica.smpp.pdu.ValueNotSetException(e);
		}
	}

	public com.logica.smpp.util.ByteBuffer callbackNum() throws com.logica.smpp.pdu.ValueNotSetException {
		try {
			return com.logica.smpp.util.ByteBuffer.of(super.callbackNum());
		} catch (org.smpp.pdu.ValueNotSetException e) {
			throw new com.logica.smpp.pdu.ValueNotSetException(e);
		}
	}

	public byte getCallbackNumPresInd() throws com.logica.smpp.pdu.ValueNotSetException {
		try {
			return super.getCallbackNumPresInd();
		} catch (org.smpp.pdu.ValueNotSetException e) {
			throw new com.logica.smpp.pdu.ValueNotSetException(e);
		}
	}

	public com.logica.smpp.util.ByteBuffer getCallbackNumAtag() throws com.logica.smpp.pdu.ValueNotSetException {
		try {
			return com.logica.smpp.util.ByteBuffer.of(super.getCallbackNumAtag());
		} catch (org.smpp.pdu.ValueNotSetException e) {
			throw new com.logica.smpp.pdu.ValueNotSetException(e);
		}
	}

	public com.logica.smpp.util.ByteBuffer getSourceSubaddress() throws com.logica.smpp.pdu.ValueNotSetException {
		try {
			return com.logica.smpp.util.ByteBuffer.of(super.getSourceSubaddress());
		} catch (org.smpp.pdu.ValueNotSetException e) {
			throw new com.logica.smpp.pdu.ValueNotSetException(e);
		}
	}

	public com.logica.smpp.util.ByteBuffer getDestSubaddress() throws com.logica.smpp.pdu.ValueNotSetException {
		try {
			return com.logica.smpp.util.ByteBuffer.of(super.getDestSubaddress());
		} catch (org.smpp.pdu.ValueNotSetException e) {
			throw new com.logica.smpp.pdu.ValueNotSetException(e);
		}
	}

	public byte getUserResponseCode() throws com.logica.smpp.pdu.ValueNotSetException {
		try {
			return super.getUserResponseCode();
		} catch (org.smpp.pdu.ValueNotSetException e) {
			throw new com.logica.smpp.pdu.ValueNotSetException(e);
		}
	}

	public byte getDisplayTime() throws com.logica.smpp.pdu.ValueNotSetException {
		try {
			return super.getDisplayTime();
		} catch (org.smpp.pdu.ValueNotSetException e) {
			throw new com.logica.smpp.pdu.ValueNotSetException(e);
		}
	}

	public short getSmsSignal() throws com.logica.smpp.pdu.ValueNotSetException {
		try {
			return super.getSmsSignal();
		} catch (org.smpp.pdu.ValueNotSetException e) {
			throw new com.logica.smpp.pdu.ValueNotSetException(e);
		}
	}

	public byte getMsValidity() throws com.logica.smpp.pdu.ValueNotSetException {
		try {
			return super.getMsValidity();
		} catch (org.smpp.pdu.ValueNotSetException e) {
			throw new com.logica.smpp.pdu.ValueNotSetException(e);
		}
	}

	public byte getMsMsgWaitFacilities() throws com.logica.smpp.pdu.ValueNotSetException {
		try {
			return super.getMsMsgWaitFacilities();
		} catch (org.smpp.pdu.ValueNotSetException e) {
			throw new com.logica.smpp.pdu.ValueNotSetException(e);
		}
	}

	public byte getNumberOfMessages() throws com.logica.smpp.pdu.ValueNotSetException {
		try {
			return super.getNumberOfMessages();
		} catch (org.smpp.pdu.ValueNotSetException e) {
			throw new com.logica.smpp.pdu.ValueNotSetException(e);
		}
	}

	public boolean getAlertOnMsgDelivery() throws com.logica.smpp.pdu.ValueNotSetException {
		try {
			return super.getAlertOnMsgDelivery();
		} catch (org.smpp.pdu.ValueNotSetException e) {
			throw new com.logica.smpp.pdu.ValueNotSetException(e);
		}
	}

	public byte getLanguageIndicator() throws com.logica.smpp.pdu.ValueNotSetException {
		try {
			return super.getLanguageIndicator();
		} catch (org.smpp.pdu.ValueNotSetException e) {
			throw new com.logica.smpp.pdu.ValueNotSetException(e);
		}
	}

	public byte getItsReplyType() throws com.logica.smpp.pdu.ValueNotSetException {
		try {
			return super.getItsReplyType();
		} catch (org.smpp.pdu.ValueNotSetException e) {
			throw new com.logica.smpp.pdu.ValueNotSetException(e);
		}
	}

	public short getItsSessionInfo() throws com.logica.smpp.pdu.ValueNotSetException {
		try {
			return super.getItsSessionInfo();
		} catch (org.smpp.pdu.ValueNotSetException e) {
			throw new com.logica.smpp.pdu.ValueNotSetException(e);
		}
	}

	public byte getUssdServiceOp() throws com.logica.smpp.pdu.ValueNotSetException {
		try {
			return super.getUssdServiceOp();
		} catch (org.smpp.pdu.ValueNotSetException e) {
			throw new com.logica.smpp.pdu.ValueNotSetException(e);
		}
	}
}
