// Stand-in for the SNMP library's trap receiver bean: listens on a UDP port with snmp4j and hands each
// SNMPv1/v2c trap (or inform) whose community matches to the trap listeners; stops listening when
// its last listener is removed.
package com.adventnet.snmp.beans;

import com.adventnet.snmp.snmp2.SnmpException;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.snmp4j.CommandResponder;
import org.snmp4j.CommandResponderEvent;
import org.snmp4j.PDU;
import org.snmp4j.Snmp;
import org.snmp4j.mp.SnmpConstants;
import org.snmp4j.mp.StatusInformation;
import org.snmp4j.smi.Address;
import org.snmp4j.smi.UdpAddress;
import org.snmp4j.transport.DefaultUdpTransportMapping;

public class SnmpTrapReceiver {

	private static final Logger logger = Logger.getLogger("com.adventnet.snmp.beans");

	private String community = "public";
	private int port = 162;
	private Snmp snmp;
	private final List<TrapListener> listeners = new CopyOnWriteArrayList<TrapListener>();

	public SnmpTrapReceiver() {
	}

	public void setCommunity(String community) {
		this.community = community;
	}

	public String getCommunity() {
		return community;
	}

	public int getPort() {
		return port;
	}

	/** Binds the port and starts receiving; throws SnmpException when the port cannot be bound. */
	public synchronized void setPortWithExceptionMsg(int port) throws SnmpException {
		close();
		try {
			DefaultUdpTransportMapping transport = new DefaultUdpTransportMapping(new UdpAddress("0.0.0.0/" + port));
			Snmp s = new Snmp(transport);
			s.addCommandResponder(new Receiver());
			s.listen();
			snmp = s;
			this.port = port;
		} catch (IOException e) {
			throw new SnmpException("Cannot bind port " + port + ": " + e.getMessage());
		}
	}

	public void addTrapListener(TrapListener listener) {
		listeners.add(listener);
	}

	public synchronized void removeTrapListener(TrapListener listener) {
		listeners.remove(listener);
		if (listeners.isEmpty())
			close();
	}

	/** Stops listening and frees the port. */
	public synchronized void releaseResources() {
		listeners.clear();
		close();
	}

	private synchronized void close() {
		if (snmp != null) {
			try {
				snmp.close();
			} catch (IOException e) {
			}
			snmp = null;
		}
	}

	private class Receiver implements CommandResponder {

		public <A extends Address> void processPdu(CommandResponderEvent<A> event) {
			PDU pdu = event.getPDU();
			if (pdu == null)
				return;
			int type = pdu.getType();
			if (type != PDU.V1TRAP && type != PDU.TRAP && type != PDU.INFORM)
				return;
			event.setProcessed(true);
			String c = new String(event.getSecurityName());
			if (community != null && !community.equals(c)) {
				logger.fine("Trap with unknown community " + c + " dropped");
				return;
			}
			String host = null;
			int remotePort = 0;
			if (event.getPeerAddress() instanceof UdpAddress) {
				UdpAddress a = (UdpAddress) event.getPeerAddress();
				host = a.getInetAddress().getHostAddress();
				remotePort = a.getPort();
			}
			int version = event.getMessageProcessingModel() == SnmpConstants.version1 ? 0 : 1;
			TrapEvent trap = new TrapEvent(SnmpTrapReceiver.this, pdu, version, c, host, remotePort);
			if (type == PDU.INFORM) {
				PDU response = (PDU) pdu.clone();
				response.setType(PDU.RESPONSE);
				try {
					event.getMessageDispatcher().returnResponsePdu(event.getMessageProcessingModel(),
							event.getSecurityModel(), event.getSecurityName(), event.getSecurityLevel(), response,
							event.getMaxSizeResponsePDU(), event.getStateReference(), new StatusInformation());
				} catch (Exception e) {
					logger.log(Level.FINE, "Inform not acknowledged", e);
				}
			}
			for (TrapListener l : listeners)
				l.receivedTrap(trap);
		}
	}
}
