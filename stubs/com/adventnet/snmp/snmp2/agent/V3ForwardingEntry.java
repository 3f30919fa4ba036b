// Stand-in for the SNMP agent library's SNMPv3 trap destination. The project reaches it only in its
// SNMPv3 branch, which no profile value selects; it keeps the settings given.
package com.adventnet.snmp.snmp2.agent;

public class V3ForwardingEntry {

	private final java.util.Map<String, Object> settings = new java.util.HashMap<String, Object>();

	public V3ForwardingEntry() {
	}

	public void setV3ManagerHostType(Integer v) { settings.put("hostType", v); }
	public void setV3ManagerCommunity(String v) { settings.put("community", v); }
	public void setV3ManagerHost(String v) { settings.put("host", v); }
	public void setV3ManagerPort(int v) { settings.put("port", v); }
	public void setV3ManagerRetries(Long v) { settings.put("retries", v); }
	public void setV3RowStatus(Integer v) { settings.put("rowStatus", v); }
	public void setV3ManagerTimeOut(Long v) { settings.put("timeOut", v); }
	public void setV3ManagerVersion(int v) { settings.put("version", v); }
	public void setV3ManagerUserName(String v) { settings.put("userName", v); }
	public void setV3ManagerUserSecModel(Long v) { settings.put("secModel", v); }
	public void setV3SecurityLevel(Integer v) { settings.put("securityLevel", v); }
	public void setV3ManagerUserContextName(String v) { settings.put("contextName", v); }

	public Object get(String name) {
		return settings.get(name);
	}
}
