// Stand-in for the SMPP library's DeliverSM (com.logica.smpp.pdu): the served opensmpp-core's
// org.smpp.pdu.DeliverSM, answered by the DeliverSMResp of this package; its short message text is one
// character per octet; accessors the callers use give the exception and value types of this package.
package com.logica.smpp.pdu;

public class DeliverSM extends org.smpp.pdu.DeliverSM implements Request {

	protected org.smpp.pdu.Response createResponse() {
		return new DeliverSMResp();
	}

	public DeliverSMResp getResponse() {
		return (DeliverSMResp) super.getResponse();
	}

	public void setBody(org.smpp.util.ByteBuffer buffer) throws com.logica.smpp.util.NotEnoughDataInByteBufferException, com.logica.smpp.util.TerminatingZeroNotFoundException, org.smpp.pdu.PDUException {
		ServedCall.setBody(() -> super.setBody(buffer));
	}

	public com.logica.smpp.util.ByteBuffer getBody() {
		return com.logica.smpp.util.ByteBuffer.of(super.getBody());
	}

	public void setServiceType(java.lang.String serviceType) throws com.logica.smpp.pdu.WrongLengthOfStringException {
		try {
			super.setServiceType(serviceType);
		} catch (org.smpp.pdu.WrongLengthOfStringException e) {
			throw new com.logica.smpp.pdu.WrongLengthOfStringException(e);
		}
	}

	/** The text, one octet per character (ASCII). */
	public void setShortMessage(java.lang.String shortMessage) throws com.logica.smpp.pdu.WrongLengthOfStringException {
		try {
			super.setShortMessage(shortMessage, org.smpp.Data.ENC_ASCII);
		} catch (org.smpp.pdu.WrongLengthOfStringException e) {
			throw new com.logica.smpp.pdu.WrongLengthOfStringException(e);
		} catch (java.io.UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}

	public void setSourceAddr(byte ton, byte npi, java.lang.String address) throws com.logica.smpp.pdu.WrongLengthOfStringException {
		try {
			super.setSourceAddr(ton, npi, address);
		} catch (org.smpp.pdu.WrongLengthOfStringException e) {
			throw new com.logica.smpp.pdu.WrongLengthOfStringException(e);
		}
	}

	public void setDestAddr(byte ton, byte npi, java.lang.String address) throws com.logica.smpp.pdu.WrongLengthOfStringException {
		try {
			super.setDestAddr(ton, npi, address);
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

	public void setSarTotalSegments(short sarTotalSegments) throws com.logica.smpp.pdu.IntegerOutOfRangeException {
		try {
			super.setSarTotalSegments(sarTotalSegments);
		} catch (org.smpp.pdu.IntegerOutOfRangeException e) {
			throw new com.logica.smpp.pdu.IntegerOutOfRangeException(e);
		}
	}

	public void setSarSegmentSeqnum(short sarSegmentSeqnum) throws com.logica.smpp.pdu.IntegerOutOfRangeException {
		try {
			super.setSarSegmentSeqnum(sarSegmentSeqnum);
		} catch (org.smpp.pdu.IntegerOutOfRangeException e) {
			throw new com.logica.smpp.pdu.IntegerOutOfRangeException(e);
		}
	}

	public void setReceiptedMessageId(java.lang.String receiptedMessageId) throws com.logica.smpp.pdu.tlv.WrongLengthException {
		try {
			super.setReceiptedMessageId(receiptedMessageId);
		} catch (org.smpp.pdu.tlv.WrongLengthException e) {
			throw new com.logica.smpp.pdu.tlv.WrongLengthException(e);
		}
	}
}
