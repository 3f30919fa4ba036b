// Stand-in for the ASN.1 tools' parser error: the module text does not follow the ASN.1 syntax.
package com.ericsson.tools.asn1;

public class ParseException extends Exception {

	private static final long serialVersionUID = 1L;

	public ParseException(String message) {
		super(message);
	}
}
