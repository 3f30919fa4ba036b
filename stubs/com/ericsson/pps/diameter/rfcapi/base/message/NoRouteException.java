// Stand-in for the Diameter stack's NoRouteException: no peer or route serves a request's destination.
package com.ericsson.pps.diameter.rfcapi.base.message;

public class NoRouteException extends Exception {
	private static final long serialVersionUID = 1L;

	public NoRouteException(String message) {
		super(message);
	}
}
