// Stand-in for the ASN.1 tools' error raised when a type reference names no type of the parsed modules.
package com.ericsson.tools.asn1.exceptions;

public class UnresolvedTypesException extends Exception {

	private static final long serialVersionUID = 1L;

	public UnresolvedTypesException(String message) {
		super(message);
	}
}
