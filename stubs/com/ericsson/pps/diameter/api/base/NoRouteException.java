// Stand-in for the Diameter SCAP API's NoRouteException: no route or open peer for a request.
package com.ericsson.pps.diameter.api.base;

public class NoRouteException extends java.io.IOException {
	private static final long serialVersionUID = 1L;

	public NoRouteException(String message) {
		super(message);
	}
}
