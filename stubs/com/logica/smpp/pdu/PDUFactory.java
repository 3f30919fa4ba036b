// Part of the com.logica.smpp stand-in: turns a PDU decoded by the served opensmpp-core into the PDU
// class of this package with the same command id (re-decoding its bytes).
package com.logica.smpp.pdu;

import org.smpp.Data;

public class PDUFactory {

	/** The PDU of this package for a command id, null for one this stand-in does not carry. */
	public static PDU create(int commandId) {
		switch (commandId) {
		case Data.BIND_TRANSMITTER:
			return new BindTransmitter();
		case Data.BIND_RECEIVER:
			return new BindReceiver();
		case Data.BIND_TRANSCEIVER:
			return new BindTransciever();
		case Data.BIND_TRANSMITTER_RESP:
			return new BindTransmitterResp();
		case Data.BIND_RECEIVER_RESP:
			return new BindReceiverResp();
		case Data.BIND_TRANSCEIVER_RESP:
			return new BindTranscieverResp();
		case Data.SUBMIT_SM:
			return new SubmitSM();
		case Data.SUBMIT_SM_RESP:
			return new SubmitSMResp();
		case Data.DELIVER_SM:
			return new DeliverSM();
		case Data.DELIVER_SM_RESP:
			return new DeliverSMResp();
		case Data.ENQUIRE_LINK:
			return new EnquireLink();
		case Data.ENQUIRE_LINK_RESP:
			return new EnquireLinkResp();
		case Data.UNBIND:
			return new Unbind();
		case Data.UNBIND_RESP:
			return new UnbindResp();
		case Data.GENERIC_NACK:
			return new GenericNack();
		case Data.QUERY_SM:
			return new QuerySM();
		case Data.CANCEL_SM:
			return new CancelSM();
		case Data.REPLACE_SM:
			return new ReplaceSM();
		case Data.DATA_SM:
			return new DataSM();
		default:
			return null;
		}
	}

	public static PDU convert(org.smpp.pdu.PDU received) throws org.smpp.pdu.PDUException {
		if (received instanceof PDU) {
			return (PDU) received;
		}
		PDU pdu = create(received.getCommandId());
		if (pdu != null) {
			((org.smpp.pdu.PDU) pdu).setData(received.getData());
		}
		return pdu;
	}
}
