// Stand-in for the Diameter stack's ApplicationAlreadyInUseException: a request listener is already registered for that application and realm.
package com.ericsson.pps.diameter.rfcapi.base;

public class ApplicationAlreadyInUseException extends Exception {
	private static final long serialVersionUID = 1L;

	public ApplicationAlreadyInUseException(String message) {
		super(message);
	}
}
