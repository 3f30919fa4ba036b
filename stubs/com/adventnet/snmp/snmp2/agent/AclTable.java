// Stand-in for the SNMP agent library's access-control table: the communities an agent accepts.
package com.adventnet.snmp.snmp2.agent;

import java.util.Vector;

public class AclTable {

	private final Vector<AclEntry> entries = new Vector<AclEntry>();

	public AclTable(SnmpAgent agent) {
	}

	public void addAclEntry(AclEntry entry) {
		entries.add(entry);
	}

	public Vector<AclEntry> getTableVector() {
		return entries;
	}

	/** An active entry of that community grants reads; a write needs one that is not read-only. */
	boolean allows(String community, boolean write) {
		synchronized (entries) {
			for (AclEntry e : entries) {
				if (e.getAclStatus() == 1 && community.equals(e.getAclCommunity())
						&& (!write || e.getAclAccess() != AclEntry.READ_ONLY))
					return true;
			}
		}
		return false;
	}
}
