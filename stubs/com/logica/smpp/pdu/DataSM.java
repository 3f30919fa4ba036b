// Stand-in for the SMPP library's DataSM (com.logica.smpp.pdu): the served opensmpp-core's
// org.smpp.pdu.DataSM, answered by the DataSMResp of this package; its body is given with the
// exception and value types of this package.
package com.logica.smpp.pdu;

public class DataSM extends org.smpp.pdu.DataSM implements Request {

	protected org.smpp.pdu.Response createResponse() {
		return new DataSMResp();
	}

	public DataSMResp getResponse() {
		return (DataSMResp) super.getResponse();
	}

	public void setBody(org.smpp.util.ByteBuffer buffer) throws com.logica.smpp.util.NotEnoughDataInByteBufferException, com.logica.smpp.util.TerminatingZeroNotFoundException, org.smpp.pdu.PDUException {
		ServedCall.setBody(() -> super.setBody(buffer));
	}

	public com.logica.smpp.util.ByteBuffer getBody() {
		return com.logica.smpp.util.ByteBuffer.of(super.getBody());
	}
}
