// Stand-in for the SNMP library's log writer settings: instance name and implementing class.
package com.adventnet.afp.log;

public class LogWriterProperties {

	private final String instanceName;
	private String className;

	public LogWriterProperties(String instanceName) {
		this.instanceName = instanceName;
	}

	public String getInstanceName() {
		return instanceName;
	}

	public void setClassName(String className) {
		this.className = className;
	}

	public String getClassName() {
		return className;
	}
}
