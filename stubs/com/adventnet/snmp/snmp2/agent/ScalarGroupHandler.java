// Part of the SNMP agent library stand-in (no counterpart of its own): a read-only scalar group whose
// values come from a function of the column sub-identifier; used for the MIB-II groups.
package com.adventnet.snmp.snmp2.agent;

import com.adventnet.snmp.snmp2.SnmpOID;
import com.adventnet.snmp.snmp2.SnmpVar;
import com.adventnet.snmp.snmp2.SnmpVarBind;

abstract class ScalarGroupHandler extends SimpleRequestHandler {

	private final int[] base;
	private final int[] subids;

	ScalarGroupHandler(int[] base, int[] subids) {
		this.base = base;
		this.subids = subids;
	}

	public int[] getOidRep() {
		return base;
	}

	protected int[] getSubidList() {
		return subids;
	}

	/** Value of a column, or null when it has none. */
	abstract SnmpVar value(int subId);

	protected void processGetRequest(SnmpVarBind varb, AgentNode node, VarBindRequestEvent vre)
			throws AgentSnmpException {
		int[] oid = (int[]) varb.getObjectID().toValue();
		if (node == null || oid.length != base.length + 2 || oid[base.length + 1] != 0)
			AgentUtil.throwNoSuchInstance(vre.getVersion());
		SnmpVar v = value(node.getSubId());
		if (v == null)
			AgentUtil.throwNoSuchInstance(vre.getVersion());
		varb.setVariable(v);
	}

	protected void processGetNextRequest(SnmpVarBind varb, AgentNode node, VarBindRequestEvent vre)
			throws AgentSnmpException {
		if (node == null)
			AgentUtil.throwNoNextObject();
		SnmpVar v = value(node.getSubId());
		if (v == null)
			AgentUtil.throwNoNextObject();
		varb.setVariable(v);
		varb.setObjectID(AgentUtil.getScalarSnmpOID(base, node.getSubId()));
	}

	static SnmpOID oid(String s) {
		return new SnmpOID(s);
	}
}
