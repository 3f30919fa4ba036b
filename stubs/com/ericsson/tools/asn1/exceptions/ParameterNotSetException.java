// Stand-in for the ASN.1 tools' error raised when a mandatory component has no value in the MapEvent.
package com.ericsson.tools.asn1.exceptions;

public class ParameterNotSetException extends Exception {

	private static final long serialVersionUID = 1L;

	public ParameterNotSetException(String message) {
		super(message);
	}
}
