// Stand-in for the SNMP library's log writer base class: keeps the instance name given by the factory.
package com.adventnet.afp.log;

public abstract class AbstractLogWriter implements LogWriter {

	private String instanceName;

	public AbstractLogWriter() {
	}

	void setInstanceName(String instanceName) {
		this.instanceName = instanceName;
	}

	public String getInstanceName() {
		return instanceName;
	}
}
