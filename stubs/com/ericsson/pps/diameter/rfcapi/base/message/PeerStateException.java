// Stand-in for the Diameter stack's PeerStateException: the peer a request would go to is not in the open state
// (an I/O failure to send).
package com.ericsson.pps.diameter.rfcapi.base.message;

public class PeerStateException extends java.io.IOException {
	private static final long serialVersionUID = 1L;

	public PeerStateException(String message) {
		super(message);
	}
}
