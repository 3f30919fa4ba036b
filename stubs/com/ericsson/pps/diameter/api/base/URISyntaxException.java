// Stand-in for the Diameter SCAP API's URISyntaxException: a Diameter URI that cannot be read.
package com.ericsson.pps.diameter.api.base;

public class URISyntaxException extends Exception {
	private static final long serialVersionUID = 1L;

	public URISyntaxException(String message) {
		super(message);
	}
}
