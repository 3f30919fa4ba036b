// Stand-in for the SMPP library's TimeoutException (com.logica.smpp): the served opensmpp-core's
// org.smpp.TimeoutException under this name, built from the one the served library threw.
package com.logica.smpp;

public class TimeoutException extends org.smpp.TimeoutException {
	private static final long serialVersionUID = 1L;

	public TimeoutException(long timeout, int expected, int received) {
		super(timeout, expected, received);
	}

	public TimeoutException(org.smpp.TimeoutException cause) {
		super(cause.timeout, cause.expected, cause.received);
		initCause(cause);
	}
}
