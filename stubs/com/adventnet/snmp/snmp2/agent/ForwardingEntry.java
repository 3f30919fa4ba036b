// Stand-in for the SNMP agent library's v1/v2c trap destination: manager host, port, community,
// version (1 = SNMPv1, 2 = SNMPv2c), retries, time-out and status (1 = active).
package com.adventnet.snmp.snmp2.agent;

public class ForwardingEntry {

	private int managerHostType = 4;
	private String community = "public";
	private String host;
	private int port = 162;
	private long retries;
	private int status = 1;
	private long timeOut = 5000;
	private int version = 1;

	public ForwardingEntry() {
	}

	public void setManagerHostType(Integer type) {
		this.managerHostType = type.intValue();
	}

	public void setV1v2ManagerCommunity(String community) {
		this.community = community;
	}

	public void setV1v2ManagerHost(String host) {
		this.host = host;
	}

	public void setV1v2ManagerPort(int port) {
		this.port = port;
	}

	public void setV1v2ManagerRetries(Long retries) {
		this.retries = retries.longValue();
	}

	public void setV1v2ManagerStatus(Integer status) {
		this.status = status.intValue();
	}

	public void setV1v2ManagerTimeOut(Long timeOut) {
		this.timeOut = timeOut.longValue();
	}

	public void setV1v2ManagerVersion(int version) {
		this.version = version;
	}

	public String getV1v2ManagerCommunity() {
		return community;
	}

	public String getV1v2ManagerHost() {
		return host;
	}

	public int getV1v2ManagerPort() {
		return port;
	}

	public int getV1v2ManagerStatus() {
		return status;
	}

	public int getV1v2ManagerVersion() {
		return version;
	}
}
