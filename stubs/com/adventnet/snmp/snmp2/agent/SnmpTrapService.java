// Stand-in for the SNMP agent library's trap sender: sends each trap request to every active manager of
// its forwarding table over snmp4j, as an SNMPv1 Trap-PDU or an SNMPv2c trap (sysUpTime.0,
// snmpTrapOID.0 = enterprise.specific, then the varbinds), from the local host/port it was made with.
package com.adventnet.snmp.snmp2.agent;

import com.adventnet.snmp.snmp2.SnmpVarBind;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.snmp4j.CommunityTarget;
import org.snmp4j.PDU;
import org.snmp4j.PDUv1;
import org.snmp4j.Snmp;
import org.snmp4j.mp.SnmpConstants;
import org.snmp4j.smi.IpAddress;
import org.snmp4j.smi.OID;
import org.snmp4j.smi.OctetString;
import org.snmp4j.smi.TimeTicks;
import org.snmp4j.smi.UdpAddress;
import org.snmp4j.smi.VariableBinding;
import org.snmp4j.transport.DefaultUdpTransportMapping;

public class SnmpTrapService {

	private static final Logger logger = Logger.getLogger("com.adventnet.snmp.snmp2.agent");

	private final String localHost;
	private final int localPort;
	private String agentAddr;
	private ForwardingTable forwardingTable;
	private V3ForwardingTable v3ForwardingTable;
	private V3SimpleTrapForwardingTable handler;

	public SnmpTrapService(String localHost, int localPort) {
		this.localHost = localHost;
		this.localPort = localPort;
	}

	public void setAgentAddr(String agentAddr) {
		this.agentAddr = agentAddr;
	}

	public void setTrapForwardingTable(ForwardingTable table) {
		this.forwardingTable = table;
	}

	public void setTrapForwardingTable(V3ForwardingTable table) {
		this.v3ForwardingTable = table;
	}

	public void setHandler(V3SimpleTrapForwardingTable handler) {
		this.handler = handler;
	}

	public void sendTrap(TrapRequestEvent event) {
		if (forwardingTable == null)
			return;
		List<ForwardingEntry> managers;
		synchronized (forwardingTable.getTableVector()) {
			managers = new ArrayList<ForwardingEntry>(forwardingTable.getTableVector());
		}
		if (managers.isEmpty())
			return;
		Snmp snmp = null;
		try {
			snmp = new Snmp(new DefaultUdpTransportMapping(new UdpAddress(localHost + "/" + localPort)));
			for (ForwardingEntry m : managers) {
				if (m.getV1v2ManagerStatus() != 1)
					continue;
				CommunityTarget<UdpAddress> target = new CommunityTarget<UdpAddress>(
						new UdpAddress(m.getV1v2ManagerHost() + "/" + m.getV1v2ManagerPort()),
						new OctetString(m.getV1v2ManagerCommunity()));
				PDU pdu;
				if (m.getV1v2ManagerVersion() == 1) {
					target.setVersion(SnmpConstants.version1);
					PDUv1 v1 = new PDUv1();
					v1.setType(PDU.V1TRAP);
					v1.setEnterprise(oid(event.getEnterprise()));
					v1.setGenericTrap(event.getGenericType());
					v1.setSpecificTrap(event.getSpecificType());
					v1.setTimestamp(event.getTimeTicks());
					if (agentAddr != null)
						v1.setAgentAddress(new IpAddress(agentAddr));
					pdu = v1;
				} else {
					target.setVersion(SnmpConstants.version2c);
					pdu = new PDU();
					pdu.setType(PDU.TRAP);
					pdu.add(new VariableBinding(SnmpConstants.sysUpTime, new TimeTicks(event.getTimeTicks())));
					OID trapOid = oid(event.getEnterprise());
					trapOid.append(event.getSpecificType());
					pdu.add(new VariableBinding(SnmpConstants.snmpTrapOID, trapOid));
				}
				if (event.getVarBinds() != null)
					for (Object vb : event.getVarBinds())
						pdu.add(((SnmpVarBind) vb).toVariableBinding());
				snmp.send(pdu, target);
			}
		} catch (Exception e) {
			logger.log(Level.WARNING, "SNMP trap not sent", e);
		} finally {
			if (snmp != null) {
				try {
					snmp.close();
				} catch (Exception e) {
				}
			}
		}
	}

	private static OID oid(String s) {
		return new OID(s.startsWith(".") ? s.substring(1) : s);
	}
}
