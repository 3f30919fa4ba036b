// Stand-in for the SMPP library's Connection (com.logica.smpp): hands on to a connection of the
// served opensmpp-core (org.smpp.Connection).
package com.logica.smpp;

import java.io.IOException;

public class Connection extends SmppObject {
	final org.smpp.Connection conn;

	protected Connection(org.smpp.Connection conn) {
		this.conn = conn;
	}

	public void open() throws IOException {
		conn.open();
	}

	public void close() throws IOException {
		conn.close();
	}

	/** Waits up to the receive timeout for a client; null when none came. */
	public Connection accept() throws IOException {
		org.smpp.Connection accepted = conn.accept();
		return accepted == null ? null : new Connection(accepted);
	}

	public void setReceiveTimeout(long timeout) {
		conn.setReceiveTimeout(timeout);
	}
}
