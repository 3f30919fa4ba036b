// Stand-in for the Diameter stack's DiameterConfigException: a stack configuration that cannot be started.
package com.ericsson.pps.diameter.rfcapi.base;

public class DiameterConfigException extends Exception {
	private static final long serialVersionUID = 1L;

	public DiameterConfigException(String message) {
		super(message);
	}
}
