// Stand-in for the SMPP library's BindTransciever (com.logica.smpp.pdu): a BindRequest of this package,
// coded by the served opensmpp-core.
package com.logica.smpp.pdu;

import org.smpp.Data;

public class BindTransciever extends BindRequest {

	public BindTransciever() {
		super(Data.BIND_TRANSCEIVER);
	}

	protected org.smpp.pdu.Response createResponse() {
		return new BindTranscieverResp();
	}

	public boolean isTransmitter() {
		return true;
	}

	public boolean isReceiver() {
		return true;
	}
}
