// Stand-in for the SNMP agent library's sysORTable handler (1.3.6.1.2.1.1.8/9): sysORLastChange; the
// table itself has no rows since the stand-in registers no capabilities.
package com.adventnet.snmp.snmp2.agent;

import com.adventnet.snmp.snmp2.SnmpVar;

import org.snmp4j.smi.TimeTicks;

public class SysORTableRequestHandler extends ScalarGroupHandler {

	public SysORTableRequestHandler(SnmpAgent agent, boolean persistence) {
		super(new int[] { 1, 3, 6, 1, 2, 1, 1 }, new int[] { 8 });
	}

	SnmpVar value(int subId) {
		return subId == 8 ? SnmpVar.wrap(new TimeTicks(0)) : null;
	}
}
