// Stand-in for the SNMP agent library's handler of a scalar group: a base OID plus the column
// sub-identifiers it serves; subclasses fill in the get/set/get-next of one varbind.
package com.adventnet.snmp.snmp2.agent;

import com.adventnet.snmp.snmp2.SnmpVarBind;

public abstract class SimpleRequestHandler {

	public int[] getOidRep() {
		return new int[0];
	}

	protected int[] getSubidList() {
		return new int[0];
	}

	protected void processGetRequest(SnmpVarBind varb, AgentNode node, VarBindRequestEvent vre)
			throws AgentSnmpException {
		AgentUtil.throwNoSuchInstance(vre.getVersion());
	}

	protected void processSetRequest(SnmpVarBind varb, AgentNode node, VarBindRequestEvent vre)
			throws AgentSnmpException {
		AgentUtil.throwNotWritable(vre.getVersion());
	}

	protected void processGetNextRequest(SnmpVarBind varb, AgentNode node, VarBindRequestEvent vre)
			throws AgentSnmpException {
		AgentUtil.throwNoNextObject();
	}

	/** Registers this handler's OIDs with the agent's PDU handler. */
	public void addRegistrationListener(PduRequestHandler pduHandler) {
		pduHandler.register(this);
	}

	int[] subids() {
		return getSubidList();
	}

	void get(SnmpVarBind varb, AgentNode node, VarBindRequestEvent vre) throws AgentSnmpException {
		processGetRequest(varb, node, vre);
	}

	void set(SnmpVarBind varb, AgentNode node, VarBindRequestEvent vre) throws AgentSnmpException {
		processSetRequest(varb, node, vre);
	}

	void getNext(SnmpVarBind varb, AgentNode node, VarBindRequestEvent vre) throws AgentSnmpException {
		processGetNextRequest(varb, node, vre);
	}
}
