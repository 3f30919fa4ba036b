// Stand-in for the SNMP library's variable binding (OID + value), convertible to an snmp4j VariableBinding.
package com.adventnet.snmp.snmp2;

import org.snmp4j.smi.VariableBinding;

public class SnmpVarBind {

	private SnmpOID objectID;
	private SnmpVar variable;

	public SnmpVarBind(SnmpOID objectID, SnmpVar variable) {
		this.objectID = objectID;
		this.variable = variable;
	}

	public SnmpOID getObjectID() {
		return objectID;
	}

	public void setObjectID(SnmpOID objectID) {
		this.objectID = objectID;
	}

	public SnmpVar getVariable() {
		return variable;
	}

	public void setVariable(SnmpVar variable) {
		this.variable = variable;
	}

	public VariableBinding toVariableBinding() {
		return new VariableBinding(objectID.toOID(), variable.toVariable());
	}
}
