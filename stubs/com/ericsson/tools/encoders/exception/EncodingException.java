// Stand-in for the ASN.1 tools' encoder error: a populated type cannot be encoded.
package com.ericsson.tools.encoders.exception;

public class EncodingException extends Exception {

	private static final long serialVersionUID = 1L;

	public EncodingException(String message) {
		super(message);
	}
}
