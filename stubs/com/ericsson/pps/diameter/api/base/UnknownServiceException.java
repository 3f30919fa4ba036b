// Stand-in for the Diameter SCAP API's UnknownServiceException: a Diameter URI naming a transport or protocol that is not served.
package com.ericsson.pps.diameter.api.base;

public class UnknownServiceException extends java.io.IOException {
	private static final long serialVersionUID = 1L;

	public UnknownServiceException(String message) {
		super(message);
	}
}
