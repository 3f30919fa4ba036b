// Stand-in for the SNMP library's log writer: where log messages end up.
package com.adventnet.afp.log;

public interface LogWriter {

	String getInstanceName();

	void out(String msg);

	void err(String msg, Throwable th);

	void flush() throws LogException;

	void close() throws LogException;
}
