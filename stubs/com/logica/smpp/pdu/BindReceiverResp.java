// Stand-in for the SMPP library's BindReceiverResp (com.logica.smpp.pdu): a BindResponse of this package.
package com.logica.smpp.pdu;

import org.smpp.Data;

public class BindReceiverResp extends BindResponse {

	public BindReceiverResp() {
		super(Data.BIND_RECEIVER_RESP);
	}
}
