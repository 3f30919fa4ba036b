// Stand-in for the SNMP agent library's PDU dispatcher: keeps the registered request handlers and
// answers GET, GET-NEXT and SET of one varbind by handing it to the handler that owns the OID.
package com.adventnet.snmp.snmp2.agent;

import com.adventnet.snmp.snmp2.SnmpOID;
import com.adventnet.snmp.snmp2.SnmpVar;
import com.adventnet.snmp.snmp2.SnmpVarBind;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import org.snmp4j.mp.SnmpConstants;
import org.snmp4j.smi.Null;
import org.snmp4j.smi.OID;
import org.snmp4j.smi.VariableBinding;

public class PduRequestHandler {

	private final List<SimpleRequestHandler> handlers = new ArrayList<SimpleRequestHandler>();

	public PduRequestHandler() {
	}

	synchronized void register(SimpleRequestHandler handler) {
		if (!handlers.contains(handler))
			handlers.add(handler);
	}

	private synchronized TreeMap<OID, Object[]> leaves() {
		TreeMap<OID, Object[]> leaves = new TreeMap<OID, Object[]>();
		for (SimpleRequestHandler h : handlers) {
			for (int subId : h.subids()) {
				OID leaf = new OID(h.getOidRep());
				leaf.append(subId);
				leaf.append(0);
				leaves.put(leaf, new Object[] { h, Integer.valueOf(subId) });
			}
		}
		return leaves;
	}

	private synchronized SimpleRequestHandler owner(OID oid) {
		for (SimpleRequestHandler h : handlers) {
			OID base = new OID(h.getOidRep());
			if (oid.size() > base.size() && oid.startsWith(base))
				return h;
		}
		return null;
	}

	boolean owns(OID oid) {
		return owner(oid) != null;
	}

	private static AgentNode node(SimpleRequestHandler h, OID oid) {
		int subId = oid.get(h.getOidRep().length);
		for (int s : h.subids())
			if (s == subId)
				return new AgentNode(subId);
		return null;
	}

	VariableBinding get(OID oid, int version) throws AgentSnmpException {
		SimpleRequestHandler h = owner(oid);
		if (h == null) {
			if (version == SnmpConstants.version1)
				throw new AgentSnmpException("noSuchName", SnmpConstants.SNMP_ERROR_NO_SUCH_NAME, null);
			return new VariableBinding(oid, Null.noSuchObject);
		}
		SnmpVarBind vb = new SnmpVarBind(new SnmpOID(oid.getValue()), null);
		h.get(vb, node(h, oid), new VarBindRequestEvent(version));
		if (vb.getVariable() == null)
			AgentUtil.throwNoSuchInstance(version);
		return vb.toVariableBinding();
	}

	/** The next leaf after oid that has a value, or null when this handler has none. */
	VariableBinding getNext(OID oid, int version) throws AgentSnmpException {
		for (java.util.Map.Entry<OID, Object[]> e : leaves().tailMap(oid, false).entrySet()) {
			SimpleRequestHandler h = (SimpleRequestHandler) e.getValue()[0];
			int subId = ((Integer) e.getValue()[1]).intValue();
			OID column = new OID(h.getOidRep());
			column.append(subId);
			SnmpVarBind vb = new SnmpVarBind(new SnmpOID(column.getValue()), null);
			try {
				h.getNext(vb, new AgentNode(subId), new VarBindRequestEvent(version));
			} catch (AgentSnmpException ex) {
				if (ex.getExceptionValue() == Null.endOfMibView)
					continue;
				throw ex;
			}
			if (vb.getVariable() != null)
				return vb.toVariableBinding();
		}
		return null;
	}

	VariableBinding set(VariableBinding request, int version) throws AgentSnmpException {
		OID oid = request.getOid();
		SimpleRequestHandler h = owner(oid);
		if (h == null) {
			if (version == SnmpConstants.version1)
				throw new AgentSnmpException("noSuchName", SnmpConstants.SNMP_ERROR_NO_SUCH_NAME, null);
			throw new AgentSnmpException("noCreation", SnmpConstants.SNMP_ERROR_NO_CREATION, null);
		}
		SnmpVarBind vb = new SnmpVarBind(new SnmpOID(oid.getValue()), SnmpVar.wrap(request.getVariable()));
		h.set(vb, node(h, oid), new VarBindRequestEvent(version));
		return vb.toVariableBinding();
	}
}
