// Stand-in for the Diameter SCAP API's ApplicationAlreadyInUseException: a second listener for the same application.
package com.ericsson.pps.diameter.api.base;

public class ApplicationAlreadyInUseException extends Exception {
	private static final long serialVersionUID = 1L;

	public ApplicationAlreadyInUseException(String message) {
		super(message);
	}
}
