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

	public void setBody(org.smpp.util.ByteBuffer buffer) throws com.logica.smpp.util.NotEnoughDataInByteBufferException, com.logica.smpp.util.TerminatingZeroNotFoundException, org.smpp.pdu.PDUException {
		ServedCall.setBody(() -> super.setBody(buffer));
	}

	public com.logica.smpp.util.ByteBuffer getBody() {
		return com.logica.smpp.util.ByteBuffer.of(super.getBody());
	}

	/** The short message read one character per octet (ASCII), so its length is sm_length. */
	public java.lang.String getShortMessage() {
		try {
			return super.getShortMessage(org.smpp.Data.ENC_ASCII);
		} catch (java.io.UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}

	public com.logica.smpp.pdu.Address getSourceAddr() {
		return com.logica.smpp.pdu.Address.of(super.getSourceAddr());
	}

	public com.logica.smpp.pdu.Address getDestAddr() {
		return com.logica.smpp.pdu.Address.of(super.getDestAddr());
	}

	public short getUserMessageReference() throws com.logica.smpp.pdu.ValueNotSetException {
		return ServedCall.value(super::getUserMessageReference);
	}

	public short getSourcePort() throws com.logica.smpp.pdu.ValueNotSetException {
		return ServedCall.value(super::getSourcePort);
	}

	public byte getSourceAddrSubunit() throws com.logica.smpp.pdu.ValueNotSetException {
		return ServedCall.value(super::getSourceAddrSubunit);
	}

	public short getDestinationPort() throws com.logica.smpp.pdu.ValueNotSetException {
		return ServedCall.value(super::getDestinationPort);
	}

	public byte getDestAddrSubunit() throws com.logica.smpp.pdu.ValueNotSetException {
		return ServedCall.value(super::getDestAddrSubunit);
	}

	public short getSarMsgRefNum() throws com.logica.smpp.pdu.ValueNotSetException {
		return ServedCall.value(super::getSarMsgRefNum);
	}

	public short getSarTotalSegments() throws com.logica.smpp.pdu.ValueNotSetException {
		return ServedCall.value(super::getSarTotalSegments);
	}

	public short getSarSegmentSeqnum() throws com.logica.smpp.pdu.ValueNotSetException {
		return ServedCall.value(super::getSarSegmentSeqnum);
	}

	public byte getMoreMsgsToSend() throws com.logica.smpp.pdu.ValueNotSetException {
		return ServedCall.value(super::getMoreMsgsToSend);
	}

	public byte getPayloadType() throws com.logica.smpp.pdu.ValueNotSetException {
		return ServedCall.value(super::getPayloadType);
	}

	public com.logica.smpp.util.ByteBuffer getMessagePayload() throws com.logica.smpp.pdu.ValueNotSetException {
		return com.logica.smpp.util.ByteBuffer.of(ServedCall.value(super::getMessagePayload));
	}

	public byte getPrivacyIndicator() throws com.logica.smpp.pdu.ValueNotSetException {
		return ServedCall.value(super::getPrivacyIndicator);
	}

	public com.logica.smpp.util.ByteBuffer callbackNum() throws com.logica.smpp.pdu.ValueNotSetException {
		return com.logica.smpp.util.ByteBuffer.of(ServedCall.value(super::callbackNum));
	}

	public byte getCallbackNumPresInd() throws com.logica.smpp.pdu.ValueNotSetException {
		return ServedCall.value(super::getCallbackNumPresInd);
	}

	public com.logica.smpp.util.ByteBuffer getCallbackNumAtag() throws com.logica.smpp.pdu.ValueNotSetException {
		return com.logica.smpp.util.ByteBuffer.of(ServedCall.value(super::getCallbackNumAtag));
	}

	public com.logica.smpp.util.ByteBuffer getSourceSubaddress() throws com.logica.smpp.pdu.ValueNotSetException {
		return com.logica.smpp.util.ByteBuffer.of(ServedCall.value(super::getSourceSubaddress));
	}

	public com.logica.smpp.util.ByteBuffer getDestSubaddress() throws com.logica.smpp.pdu.ValueNotSetException {
		return com.logica.smpp.util.ByteBuffer.of(ServedCall.value(super::getDestSubaddress));
	}

	public byte getUserResponseCode() throws com.logica.smpp.pdu.ValueNotSetException {
		return ServedCall.value(super::getUserResponseCode);
	}

	public byte getDisplayTime() throws com.logica.smpp.pdu.ValueNotSetException {
		return ServedCall.value(super::getDisplayTime);
	}

	public short getSmsSignal() throws com.logica.smpp.pdu.ValueNotSetException {
		return ServedCall.value(super::getSmsSignal);
	}

	public byte getMsValidity() throws com.logica.smpp.pdu.ValueNotSetException {
		return ServedCall.value(super::getMsValidity);
	}

	public byte getMsMsgWaitFacilities() throws com.logica.smpp.pdu.ValueNotSetException {
		return ServedCall.value(super::getMsMsgWaitFacilities);
	}

	public byte getNumberOfMessages() throws com.logica.smpp.pdu.ValueNotSetException {
		return ServedCall.value(super::getNumberOfMessages);
	}

	public boolean getAlertOnMsgDelivery() throws com.logica.smpp.pdu.ValueNotSetException {
		return ServedCall.value(super::getAlertOnMsgDelivery);
	}

	public byte getLanguageIndicator() throws com.logica.smpp.pdu.ValueNotSetException {
		return ServedCall.value(super::getLanguageIndicator);
	}

	public byte getItsReplyType() throws com.logica.smpp.pdu.ValueNotSetException {
		return ServedCall.value(super::getItsReplyType);
	}

	public short getItsSessionInfo() throws com.logica.smpp.pdu.ValueNotSetException {
		return ServedCall.value(super::getItsSessionInfo);
	}

	public byte getUssdServiceOp() throws com.logica.smpp.pdu.ValueNotSetException {
		return ServedCall.value(super::getUssdServiceOp);
	}
}
