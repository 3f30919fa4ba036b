// Stand-in for the SMPP library's TCPIPConnection (com.logica.smpp): the served opensmpp-core's
// org.smpp.TCPIPConnection listening on a port.
package com.logica.smpp;

public class TCPIPConnection extends Connection {

	public TCPIPConnection(int port) {
		super(new org.smpp.TCPIPConnection(port));
	}
}
