// Stand-in for the SNMP agent library's error raised when a handler cannot be registered.
package com.adventnet.utils.agent;

public class RegistrationListenerException extends Exception {

	private static final long serialVersionUID = 1L;

	public RegistrationListenerException(String message) {
		super(message);
	}
}
