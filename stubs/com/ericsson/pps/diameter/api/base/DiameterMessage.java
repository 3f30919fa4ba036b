// Stand-in for the Diameter SCAP API's message: a view of a base-API message whose AVPs are the SCAP API's AVPs,
// which knows the peer it came from and sends itself (an answer goes back to that peer).
package com.ericsson.pps.diameter.api.base;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class DiameterMessage {
	private final com.ericsson.pps.diameter.rfcapi.base.message.DiameterMessage message;

	public DiameterMessage(com.ericsson.pps.diameter.rfcapi.base.message.DiameterMessage message) {
		this.message = message;
	}

	public com.ericsson.pps.diameter.rfcapi.base.message.DiameterMessage getMessage() {
		return message;
	}

	private static Avp api(com.ericsson.pps.diameter.rfcapi.base.avp.Avp a) {
		return a == null ? null : a instanceof Avp ? (Avp) a : new Avp(a);
	}

	public List<Avp> getAvps() {
		List<Avp> list = new ArrayList<Avp>();
		for (com.ericsson.pps.diameter.rfcapi.base.avp.Avp a : message.getAvps())
			list.add(api(a));
		return list;
	}

	/** The AVPs with that code, or null when there is none. */
	public Avp[] getAvps(int code) {
		com.ericsson.pps.diameter.rfcapi.base.avp.Avp[] found = message.getAvps(code);
		if (found.length == 0)
			return null;
		Avp[] out = new Avp[found.length];
		for (int i = 0; i < found.length; i++)
			out[i] = api(found[i]);
		return out;
	}

	public Avp getAvp(int code) {
		return api(message.getAvp(code));
	}

	public void add(com.ericsson.pps.diameter.rfcapi.base.avp.Avp avp) {
		message.add(avp);
	}

	public int getEndId() {
		return message.getEndId();
	}

	public void setEndId(int id) {
		message.setEndId(id);
	}

	public int getHopId() {
		return message.getHopId();
	}

	public int getCommandCode() {
		return message.getCommandCode();
	}

	public PeerInfo getPeerInfo() {
		return message.getPeerInfo() == null ? null : new PeerInfo(message.getPeerInfo());
	}

	public void setPeerInfo(PeerInfo peer) {
		message.setPeerInfo(peer == null ? null : peer.getPeer());
	}

	/** Sends the message: an answer goes back to its peer. */
	public void send() throws IOException {
		if (message.isRequest())
			throw new IOException("A request is sent with SCAPAcr.submit");
		DiameterConfig.stack().sendAnswer(message);
	}

	@Override
	public String toString() {
		return message.toString();
	}
}
