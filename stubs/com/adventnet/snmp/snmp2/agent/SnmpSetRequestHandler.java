// Stand-in for the SNMP agent library's snmpSet group (1.3.6.1.6.3.1.1.6): the advisory lock
// snmpSetSerialNo, readable and settable to its current value (which then advances).
package com.adventnet.snmp.snmp2.agent;

import com.adventnet.snmp.snmp2.SnmpInt;
import com.adventnet.snmp.snmp2.SnmpVar;
import com.adventnet.snmp.snmp2.SnmpVarBind;

import org.snmp4j.mp.SnmpConstants;

public class SnmpSetRequestHandler extends ScalarGroupHandler {

	private int serialNo = (int) (System.currentTimeMillis() & 0x7fffffff);

	public SnmpSetRequestHandler(SnmpAgent agent) {
		super(new int[] { 1, 3, 6, 1, 6, 3, 1, 1, 6 }, new int[] { 1 });
	}

	synchronized SnmpVar value(int subId) {
		return subId == 1 ? new SnmpInt(serialNo) : null;
	}

	protected synchronized void processSetRequest(SnmpVarBind varb, AgentNode node, VarBindRequestEvent vre)
			throws AgentSnmpException {
		if (node == null)
			AgentUtil.throwNoCreation(vre.getVersion());
		Object v = varb.getVariable().getVarObject();
		if (!(v instanceof Integer) || ((Integer) v).intValue() != serialNo)
			throw new AgentSnmpException("inconsistentValue", SnmpConstants.SNMP_ERROR_INCONSISTENT_VALUE, null);
		serialNo = (serialNo + 1) & 0x7fffffff;
	}
}
