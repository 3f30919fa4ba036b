// Stand-in for the SNMP agent library's access-control entry: a community, its access (3 read-only,
// anything else read-write), the managers it applies to ("0:0:0:0" = any) and its status (1 = active).
package com.adventnet.snmp.snmp2.agent;

import com.adventnet.utilities.common.AgentException;

public class AclEntry {

	public static final int READ_ONLY = 3;

	private int access;
	private String community;
	private String managers;
	private int status;

	public AclEntry() {
	}

	public void setAclAccess(Integer access) throws AgentException {
		if (access == null)
			throw new AgentException("No access given");
		this.access = access.intValue();
	}

	public void setAclCommunity(String community) throws AgentException {
		if (community == null)
			throw new AgentException("No community given");
		this.community = community;
	}

	public void setAclManagers(String managers) throws AgentException {
		this.managers = managers;
	}

	public void setAclStatus(Integer status) throws AgentException {
		if (status == null)
			throw new AgentException("No status given");
		this.status = status.intValue();
	}

	public int getAclAccess() {
		return access;
	}

	public String getAclCommunity() {
		return community;
	}

	public String getAclManagers() {
		return managers;
	}

	public int getAclStatus() {
		return status;
	}
}
