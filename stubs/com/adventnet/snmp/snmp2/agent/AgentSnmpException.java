// Stand-in for the SNMP agent library's request error: carries the SNMP error status (v1) or the
// exception value (v2c noSuchInstance / noSuchObject / endOfMibView) of a failed varbind.
package com.adventnet.snmp.snmp2.agent;

import org.snmp4j.smi.Variable;

public class AgentSnmpException extends Exception {

	private static final long serialVersionUID = 1L;

	private final int errorStatus;
	private final Variable exceptionValue;

	public AgentSnmpException(String message, int errorStatus, Variable exceptionValue) {
		super(message);
		this.errorStatus = errorStatus;
		this.exceptionValue = exceptionValue;
	}

	/** SNMP error status for the response PDU; 0 when a v2c exception value answers instead. */
	public int getErrorStatus() {
		return errorStatus;
	}

	/** v2c exception value to put in the varbind, or null. */
	public Variable getExceptionValue() {
		return exceptionValue;
	}
}
