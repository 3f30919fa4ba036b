// Stand-in for the SMPP library's BindTransmitterResp (com.logica.smpp.pdu): a BindResponse of this package.
package com.logica.smpp.pdu;

import org.smpp.Data;

public class BindTransmitterResp extends BindResponse {

	public BindTransmitterResp() {
		super(Data.BIND_TRANSMITTER_RESP);
	}
}
