// Stand-in for the Diameter stack's AVP data exception: thrown when an AVP's data cannot be read as the asked type
// (a kind of the SCAP API's AVP data exception, so either catch takes it).
package com.ericsson.pps.diameter.rfcapi.base.avp;

public class AvpDataException extends com.ericsson.pps.diameter.api.base.AvpDataException {
	private static final long serialVersionUID = 1L;

	public AvpDataException(String message) {
		super(message);
	}
}
