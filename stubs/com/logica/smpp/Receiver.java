// Stand-in for the SMPP library's Receiver (com.logica.smpp): hands on to the served opensmpp-core's
// org.smpp.Receiver and gives each received PDU back as the PDU class of this package.
package com.logica.smpp;

import java.io.IOException;

import com.logica.smpp.pdu.PDU;

public class Receiver extends SmppObject {
	private final org.smpp.Receiver receiver;

	public Receiver(Transmitter transmitter, Connection conn) {
		receiver = new org.smpp.Receiver(transmitter.transmitter, conn.conn);
	}

	public void start() {
		receiver.start();
	}

	public void stop() {
		receiver.stop();
	}

	/** The next PDU within the timeout (ms), null when none came. */
	public PDU receive(long timeout) throws TimeoutException, org.smpp.pdu.PDUException, org.smpp.NotSynchronousException, IOException {
		org.smpp.pdu.PDU received;
		try {
			received = receiver.receive(timeout);
		} catch (org.smpp.TimeoutException e) {
			throw new TimeoutException(e);
		}
		return received == null ? null : com.logica.smpp.pdu.PDUFactory.convert(received);
	}
}
