// Stand-in for the SNMP agent library's agent: a v1/v2c command responder on snmp4j (UDP port from
// setPort) that checks the community against the ACL table, answers GET/GET-NEXT/SET through the
// registered PduRequestHandlers and the MIB-II system group, and owns the trap services.
package com.adventnet.snmp.snmp2.agent;

import com.adventnet.snmp.snmp2.SnmpAPI;

import java.io.IOException;
import java.io.Serializable;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.snmp4j.CommandResponder;
import org.snmp4j.CommandResponderEvent;
import org.snmp4j.PDU;
import org.snmp4j.Snmp;
import org.snmp4j.mp.SnmpConstants;
import org.snmp4j.mp.StatusInformation;
import org.snmp4j.smi.Address;
import org.snmp4j.smi.Null;
import org.snmp4j.smi.UdpAddress;
import org.snmp4j.smi.VariableBinding;
import org.snmp4j.transport.DefaultUdpTransportMapping;

public class SnmpAgent implements Serializable {

	private static final long serialVersionUID = 1L;

	private static final Logger logger = Logger.getLogger("com.adventnet.snmp.snmp2.agent");

	private static final List<SnmpAgent> running = new ArrayList<SnmpAgent>();

	private int port = 161;
	private String version = "V2";
	private int debugLevel;
	private boolean asyncMode;
	private int maxThreads = 1;
	private boolean v3Compliance;
	private boolean v3Configuration;
	private boolean defaultTrap = true;
	private final long startTime = System.currentTimeMillis();
	private final SnmpAPI snmpAPI = new SnmpAPI();

	private transient Snmp snmp;
	private final List<PduRequestHandler> pduHandlers = new ArrayList<PduRequestHandler>();
	private final List<SnmpTrapService> trapServices = new ArrayList<SnmpTrapService>();
	private final List<AuthenticationListener> authenticationListeners = new ArrayList<AuthenticationListener>();
	private final PduRequestHandler mib2 = new PduRequestHandler();
	private AclTable aclTable;
	private long snmpOutTraps;
	private long snmpInBadCommunityNames;

	public SnmpAgent() {
	}

	/** The agent starts listening here; a subclass may take over. */
	public void startup() {
		restartSnmpAgent();
	}

	public void setSnmpVersion(String version, boolean restart) {
		this.version = version;
	}

	public String getSnmpVersion() {
		return version;
	}

	public void setDebugLevel(int level) {
		this.debugLevel = level;
	}

	public void setPort(int port, boolean restart) {
		this.port = port;
		if (restart)
			restartSnmpAgent();
	}

	public int getPort() {
		return port;
	}

	/** Address of this host as other nodes see it. */
	public String getLocalAddress() {
		try {
			return InetAddress.getLocalHost().getHostAddress();
		} catch (IOException e) {
			return "127.0.0.1";
		}
	}

	public void setAsyncMode(boolean async) {
		this.asyncMode = async;
	}

	public void setMaxThreads(int maxThreads) {
		this.maxThreads = maxThreads;
	}

	public void setSnmpV3Compliance(boolean compliance) {
		this.v3Compliance = compliance;
	}

	public void setV3Configuration(boolean configuration) {
		this.v3Configuration = configuration;
	}

	public SnmpAPI getSnmpAPI() {
		return snmpAPI;
	}

	public synchronized void addSnmpPduRequestListener(PduRequestHandler handler) {
		pduHandlers.add(handler);
	}

	public synchronized void addTrapRequestListener(SnmpTrapService trapService) {
		trapServices.add(trapService);
	}

	/** Whether a coldStart trap is sent when the agent starts. */
	public void setDefaultTrap(boolean defaultTrap) {
		this.defaultTrap = defaultTrap;
	}

	public synchronized void addAuthenticationListener(AuthenticationListener listener) {
		authenticationListeners.add(listener);
	}

	public void addSystemGroupListener(SystemGroupInstrument system) {
		system.handler(this).addRegistrationListener(mib2);
	}

	public void addSnmpSetGroupListener(SnmpSetRequestHandler handler) {
		handler.addRegistrationListener(mib2);
	}

	synchronized void setAclTable(AclTable table) {
		this.aclTable = table;
	}

	/** Hundredths of a second since the agent was made. */
	public long getUpTime() {
		return (System.currentTimeMillis() - startTime) / 10;
	}

	public synchronized void incrementSnmpOutTraps() throws AgentSnmpException {
		snmpOutTraps++;
	}

	synchronized long getSnmpOutTraps() {
		return snmpOutTraps;
	}

	synchronized long getSnmpInBadCommunityNames() {
		return snmpInBadCommunityNames;
	}

	synchronized void badCommunity() {
		snmpInBadCommunityNames++;
	}

	/** Stops every agent running in this JVM. */
	public static void killSnmpAgent() {
		List<SnmpAgent> agents;
		synchronized (running) {
			agents = new ArrayList<SnmpAgent>(running);
		}
		for (SnmpAgent a : agents)
			a.stop();
	}

	/** (Re)opens the agent's UDP port with the current settings. */
	public void restartSnmpAgent() {
		stop();
		try {
			DefaultUdpTransportMapping transport = new DefaultUdpTransportMapping(new UdpAddress("0.0.0.0/" + port));
			Snmp s = new Snmp(transport);
			s.addCommandResponder(new Responder());
			s.listen();
			synchronized (this) {
				snmp = s;
			}
			synchronized (running) {
				running.add(this);
			}
		} catch (IOException e) {
			logger.log(Level.SEVERE, "SNMP agent cannot listen on port " + port, e);
		}
	}

	private void stop() {
		Snmp s;
		synchronized (this) {
			s = snmp;
			snmp = null;
		}
		synchronized (running) {
			running.remove(this);
		}
		if (s != null) {
			try {
				s.close();
			} catch (IOException e) {
			}
		}
	}

	private synchronized List<PduRequestHandler> handlers() {
		List<PduRequestHandler> all = new ArrayList<PduRequestHandler>(pduHandlers);
		all.add(mib2);
		return all;
	}

	private boolean allowed(String community, boolean write) {
		AclTable table;
		synchronized (this) {
			table = aclTable;
		}
		if (table == null)
			return "public".equals(community) || (write && "private".equals(community));
		return table.allows(community, write);
	}

	private class Responder implements CommandResponder {

		public <A extends Address> void processPdu(CommandResponderEvent<A> event) {
			PDU request = event.getPDU();
			int type = request.getType();
			if (type != PDU.GET && type != PDU.GETNEXT && type != PDU.SET)
				return;
			int mpVersion = event.getMessageProcessingModel();
			if (mpVersion != SnmpConstants.version1 && mpVersion != SnmpConstants.version2c)
				return;
			event.setProcessed(true);
			String community = new String(event.getSecurityName());
			if (!allowed(community, type == PDU.SET)) {
				badCommunity();
				for (AuthenticationListener l : authenticationListeners)
					l.authenticationFailed(community, String.valueOf(event.getPeerAddress()));
				return;
			}
			PDU response = (PDU) request.clone();
			response.setType(PDU.RESPONSE);
			response.setErrorStatus(0);
			response.setErrorIndex(0);
			List<? extends VariableBinding> vbs = request.getVariableBindings();
			for (int i = 0; i < vbs.size(); i++) {
				VariableBinding vb = vbs.get(i);
				VariableBinding answer = null;
				try {
					if (type == PDU.GETNEXT) {
						for (PduRequestHandler h : handlers()) {
							VariableBinding a = h.getNext(vb.getOid(), mpVersion);
							if (a != null && (answer == null || a.getOid().compareTo(answer.getOid()) < 0))
								answer = a;
						}
						if (answer == null) {
							if (mpVersion == SnmpConstants.version1)
								throw new AgentSnmpException("noSuchName", SnmpConstants.SNMP_ERROR_NO_SUCH_NAME, null);
							answer = new VariableBinding(vb.getOid(), Null.endOfMibView);
						}
					} else {
						PduRequestHandler owner = null;
						for (PduRequestHandler h : handlers())
							if (owner == null && h.owns(vb.getOid()))
								owner = h;
						if (owner == null) {
							if (mpVersion == SnmpConstants.version1)
								throw new AgentSnmpException("noSuchName", SnmpConstants.SNMP_ERROR_NO_SUCH_NAME, null);
							if (type == PDU.SET)
								throw new AgentSnmpException("noCreation", SnmpConstants.SNMP_ERROR_NO_CREATION, null);
							answer = new VariableBinding(vb.getOid(), Null.noSuchObject);
						} else if (type == PDU.GET) {
							answer = owner.get(vb.getOid(), mpVersion);
						} else {
							answer = owner.set(vb, mpVersion);
						}
					}
					response.set(i, answer);
				} catch (AgentSnmpException e) {
					if (e.getExceptionValue() != null) {
						response.set(i, new VariableBinding(vb.getOid(), e.getExceptionValue()));
					} else {
						response.setErrorStatus(e.getErrorStatus());
						response.setErrorIndex(i + 1);
						break;
					}
				}
			}
			try {
				event.getMessageDispatcher().returnResponsePdu(event.getMessageProcessingModel(),
						event.getSecurityModel(), event.getSecurityName(), event.getSecurityLevel(), response,
						event.getMaxSizeResponsePDU(), event.getStateReference(), new StatusInformation());
			} catch (Exception e) {
				logger.log(Level.WARNING, "SNMP response not sent", e);
			}
		}
	}
}
