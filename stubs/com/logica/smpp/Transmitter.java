// Stand-in for the SMPP library's Transmitter (com.logica.smpp): hands on to the served
// opensmpp-core's org.smpp.Transmitter.
package com.logica.smpp;

import java.io.IOException;

import com.logica.smpp.pdu.PDU;
import com.logica.smpp.pdu.ValueNotSetException;

public class Transmitter extends SmppObject {
	final org.smpp.Transmitter transmitter;

	public Transmitter(Connection conn) {
		transmitter = new org.smpp.Transmitter(conn.conn);
	}

	public void send(PDU pdu) throws ValueNotSetException, IOException {
		try {
			// Unlike the library, a PDU not also of org.smpp.pdu fails this cast.
			transmitter.send((org.smpp.pdu.PDU) pdu);
		} catch (ValueNotSetException e) {
			throw e;
		} catch (org.smpp.pdu.ValueNotSetException e) {
			throw new ValueNotSetException(e);
		}
	}
}
