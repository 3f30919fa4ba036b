// Stand-in for the Diameter SCAP API's AvpDataException: an AVP that is missing or cannot be read as the asked type.
package com.ericsson.pps.diameter.api.base;

public class AvpDataException extends Exception {
	private static final long serialVersionUID = 1L;

	public AvpDataException(String message) {
		super(message);
	}
}
