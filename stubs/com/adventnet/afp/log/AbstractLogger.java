// Stand-in for the SNMP library's logger base class: a named logger with a level that writes through
// a LogWriter; messages below loggingLevel pass.
package com.adventnet.afp.log;

public abstract class AbstractLogger {

	protected int loggingLevel = 5;
	private String name;

	public void init(LoggerProperties properties, LogWriter writer) throws LogException {
		if (writer == null)
			throw new LogException("No log writer for logger " + properties.getName());
		this.name = properties.getName();
		this.loggingLevel = properties.getLevel();
	}

	public String getName() {
		return name;
	}

	public abstract void out(String msg, int level);

	public abstract void err(String msg, int level);

	public abstract void err(String msg, Throwable th, int level);
}
