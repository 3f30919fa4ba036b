// Stand-in for the SMPP library's BindTransmitter (com.logica.smpp.pdu): a BindRequest of this package,
// coded by the served opensmpp-core.
package com.logica.smpp.pdu;

import org.smpp.Data;

public class BindTransmitter extends BindRequest {

	public BindTransmitter() {
		super(Data.BIND_TRANSMITTER);
	}

	protected org.smpp.pdu.Response createResponse() {
		return new BindTransmitterResp();
	}

	public boolean isTransmitter() {
		return true;
	}

	public boolean isReceiver() {
		return false;
	}
}
