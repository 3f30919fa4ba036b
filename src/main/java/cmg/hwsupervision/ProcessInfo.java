/*
 * Mutable holder for one process's id, group and name strings, each starting empty; the Solaris
 * parser looks it up by process id to prefix each record.
 */
package cmg.hwsupervision;

public class ProcessInfo {
	String processId = "";
	String processGroup = "";
	String processName = "";

	public String getProcessId() {
		return processId;
	}

	public void setProcessId(String processId) {
		this.processId = processId;
	}

	public String getProcessGroup() {
		return processGroup;
	}

	public void setProcessGroup(String procGroup) {
		this.processGroup = procGroup;
	}

	public String getProcessName() {
		return processName;
	}

	public void setProcessName(String processName) {
		this.processName = processName;
	}
}
