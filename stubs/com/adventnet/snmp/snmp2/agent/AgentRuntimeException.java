// Stand-in for the SNMP agent library's set-up failure.
package com.adventnet.snmp.snmp2.agent;

public class AgentRuntimeException extends Exception {

	private static final long serialVersionUID = 1L;

	public AgentRuntimeException(String message) {
		super(message);
	}
}
