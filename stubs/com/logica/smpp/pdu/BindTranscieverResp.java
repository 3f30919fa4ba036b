// Stand-in for the SMPP library's BindTranscieverResp (com.logica.smpp.pdu): a BindResponse of this package.
package com.logica.smpp.pdu;

import org.smpp.Data;

public class BindTranscieverResp extends BindResponse {

	public BindTranscieverResp() {
		super(Data.BIND_TRANSCEIVER_RESP);
	}
}
