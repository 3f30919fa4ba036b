// Stand-in for the SNMP library's logger settings: name, log writer instance, class and level.
package com.adventnet.afp.log;

public class LoggerProperties {

	private final String name;
	private final String writerName;
	private String className;
	private int level = 5;

	public LoggerProperties(String name, String writerName) {
		this.name = name;
		this.writerName = writerName;
	}

	public String getName() {
		return name;
	}

	public String getLogWriterName() {
		return writerName;
	}

	public void setClassName(String className) {
		this.className = className;
	}

	public String getClassName() {
		return className;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public int getLevel() {
		return level;
	}
}
