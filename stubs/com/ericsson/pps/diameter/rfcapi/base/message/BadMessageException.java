// Stand-in for the Diameter stack's BadMessageException: a message that cannot be built or decoded.
package com.ericsson.pps.diameter.rfcapi.base.message;

public class BadMessageException extends Exception {
	private static final long serialVersionUID = 1L;

	public BadMessageException(String message) {
		super(message);
	}
}
