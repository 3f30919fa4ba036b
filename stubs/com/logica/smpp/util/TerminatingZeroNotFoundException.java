// Stand-in for the SMPP library's TerminatingZeroNotFoundException (com.logica.smpp): the served opensmpp-core's
// org.smpp.util.TerminatingZeroNotFoundException under this name, built from the one the served library threw.
package com.logica.smpp.util;

public class TerminatingZeroNotFoundException extends org.smpp.util.TerminatingZeroNotFoundException {
	private static final long serialVersionUID = 1L;

	public TerminatingZeroNotFoundException() {
		super();
	}

	public TerminatingZeroNotFoundException(org.smpp.util.TerminatingZeroNotFoundException cause) {
		super(cause.getMessage());
		initCause(cause);
	}
}
