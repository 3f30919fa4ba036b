// Stand-in for the SNMP library's logging framework error.
package com.adventnet.afp.log;

public class LogException extends Exception {

	private static final long serialVersionUID = 1L;

	public LogException(String message) {
		super(message);
	}
}
