// Stand-in for the ASN.1 tools' lexical error: a character that starts no ASN.1 token.
package com.ericsson.tools.asn1;

public class TokenMgrError extends Error {

	private static final long serialVersionUID = 1L;

	public TokenMgrError(String message) {
		super(message);
	}
}
