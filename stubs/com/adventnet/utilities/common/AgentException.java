// Stand-in for the SNMP agent library's general agent error (bad value given to an agent object).
package com.adventnet.utilities.common;

public class AgentException extends Exception {

	private static final long serialVersionUID = 1L;

	public AgentException(String message) {
		super(message);
	}
}
