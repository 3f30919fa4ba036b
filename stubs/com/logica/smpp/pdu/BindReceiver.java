// Stand-in for the SMPP library's BindReceiver (com.logica.smpp.pdu): a BindRequest of this package,
// coded by the served opensmpp-core.
package com.logica.smpp.pdu;

import org.smpp.Data;

public class BindReceiver extends BindRequest {

	public BindReceiver() {
		super(Data.BIND_RECEIVER);
	}

	protected org.smpp.pdu.Response createResponse() {
		return new BindReceiverResp();
	}

	public boolean isTransmitter() {
		return false;
	}

	public boolean isReceiver() {
		return true;
	}
}
