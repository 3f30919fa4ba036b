// Stand-in for the ASN.1 tools' error raised when a MapEvent value does not fit its ASN.1 type or constraint.
package com.ericsson.tools.asn1.exceptions;

public class InvalidParameterValueException extends Exception {

	private static final long serialVersionUID = 1L;

	public InvalidParameterValueException(String message) {
		super(message);
	}
}
