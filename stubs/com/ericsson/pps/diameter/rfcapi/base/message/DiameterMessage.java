// Stand-in for the Diameter stack's message class: the RFC 6733 section 3 header (version, length, R/P/E/T flags,
// command code, application id, hop-by-hop and end-to-end ids) and the AVP list, with encode and decode.
package com.ericsson.pps.diameter.rfcapi.base.message;

import com.ericsson.pps.diameter.rfcapi.base.avp.Avp;
import com.ericsson.pps.diameter.rfcapi.base.impl.peer.PeerInfo;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public class DiameterMessage {
	public static final int FLAG_REQUEST = 0x80;
	public static final int FLAG_PROXIABLE = 0x40;
	public static final int FLAG_ERROR = 0x20;
	public static final int FLAG_RETRANSMIT = 0x10;

	private int flags;
	private int commandCode;
	private long applicationId;
	private int hopId;
	private int endId;
	private final List<Avp> avps = new ArrayList<Avp>();
	private PeerInfo peerInfo;
	private final long creationTimeStamp = System.currentTimeMillis();

	public DiameterMessage() {
	}

	/** When the message object was made (ms since the epoch). */
	public long getCreationTimeStamp() {
		return creationTimeStamp;
	}

	public DiameterMessage(int commandCode, long applicationId, boolean request) {
		this.commandCode = commandCode;
		this.applicationId = applicationId;
		setRequestBit(request);
	}

	// ---- header ----

	public int getCommandCode() {
		return commandCode;
	}

	public void setCommandCode(int commandCode) {
		this.commandCode = commandCode;
	}

	public long getApplicationId() {
		return applicationId;
	}

	public void setApplicationId(long applicationId) {
		this.applicationId = applicationId;
	}

	public int getHopId() {
		return hopId;
	}

	public void setHopId(int hopId) {
		this.hopId = hopId;
	}

	public int getEndId() {
		return endId;
	}

	public void setEndId(int endId) {
		this.endId = endId;
	}

	public int getFlags() {
		return flags;
	}

	private void flag(int bit, boolean on) {
		flags = on ? flags | bit : flags & ~bit;
	}

	public boolean isRequest() {
		return (flags & FLAG_REQUEST) != 0;
	}

	public void setRequestBit(boolean on) {
		flag(FLAG_REQUEST, on);
	}

	public boolean isProxiable() {
		return (flags & FLAG_PROXIABLE) != 0;
	}

	public void setProxiableBit(boolean on) {
		flag(FLAG_PROXIABLE, on);
	}

	public boolean hasError() {
		return (flags & FLAG_ERROR) != 0;
	}

	public void setErrorBit(boolean on) {
		flag(FLAG_ERROR, on);
	}

	public boolean isRetransmitted() {
		return (flags & FLAG_RETRANSMIT) != 0;
	}

	public void setRetransmitBit(boolean on) {
		flag(FLAG_RETRANSMIT, on);
	}

	/** The peer the message came from, or the one an answer goes back to. */
	public PeerInfo getPeerInfo() {
		return peerInfo;
	}

	public void setPeerInfo(PeerInfo peerInfo) {
		this.peerInfo = peerInfo;
	}

	// ---- AVPs ----

	public void add(Avp avp) {
		avps.add(avp);
	}

	public void add(int index, Avp avp) {
		avps.add(index, avp);
	}

	/** The first AVP with that code, or null. */
	public Avp getAvp(int code) {
		for (Avp avp : avps)
			if (avp.getAvpCode() == code)
				return avp;
		return null;
	}

	public Avp[] getAvps(int code) {
		List<Avp> found = new ArrayList<Avp>();
		for (Avp avp : avps)
			if (avp.getAvpCode() == code)
				found.add(avp);
		return found.toArray(new Avp[found.size()]);
	}

	public List<Avp> getAvps() {
		return avps;
	}

	public void setAvps(Collection<? extends Avp> list) {
		avps.clear();
		avps.addAll(list);
	}

	/** Removes every AVP with the code of the given one; true when one was removed. */
	public boolean remove(Avp avp) {
		boolean removed = false;
		for (Iterator<Avp> i = avps.iterator(); i.hasNext();) {
			Avp a = i.next();
			if (a == avp || (a.getAvpCode() == avp.getAvpCode() && a.getVendorId() == avp.getVendorId())) {
				i.remove();
				removed = true;
			}
		}
		return removed;
	}

	public Avp getResultCodeAvp() {
		return getAvp(268);
	}

	/** The text of a DiameterIdentity/UTF8String AVP, or null when absent. */
	public String getString(int code) {
		Avp avp = getAvp(code);
		try {
			return avp == null ? null : avp.getAsUTF8String();
		} catch (Exception e) {
			return null;
		}
	}

	// ---- wire form ----

	public byte[] encode() throws IOException {
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(body);
		for (Avp avp : avps)
			avp.writeAvp(out);
		byte[] b = body.toByteArray();
		ByteArrayOutputStream all = new ByteArrayOutputStream(20 + b.length);
		DataOutputStream o = new DataOutputStream(all);
		o.writeInt((1 << 24) | (20 + b.length));
		o.writeInt((flags << 24) | (commandCode & 0xffffff));
		o.writeInt((int) applicationId);
		o.writeInt(hopId);
		o.writeInt(endId);
		o.write(b);
		return all.toByteArray();
	}

	/** Reads one message from a stream; null at a clean end of stream. */
	public static DiameterMessage read(DataInputStream in) throws IOException {
		int first;
		try {
			first = in.readInt();
		} catch (java.io.EOFException e) {
			return null;
		}
		int version = first >>> 24;
		int length = first & 0xffffff;
		if (version != 1 || length < 20)
			throw new IOException("Not a Diameter message (version " + version + ", length " + length + ")");
		byte[] rest = new byte[length - 4];
		in.readFully(rest);
		DataInputStream m = new DataInputStream(new ByteArrayInputStream(rest));
		DiameterMessage msg = new DiameterMessage();
		int word = m.readInt();
		msg.flags = word >>> 24;
		msg.commandCode = word & 0xffffff;
		msg.applicationId = m.readInt() & 0xffffffffL;
		msg.hopId = m.readInt();
		msg.endId = m.readInt();
		try {
			while (m.available() > 0)
				msg.avps.add(Avp.readAvp(m));
		} catch (com.ericsson.pps.diameter.rfcapi.base.avp.AvpDataException e) {
			throw new IOException(e.getMessage());
		}
		return msg;
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append(isRequest() ? "Request" : "Answer").append(" cmd=").append(commandCode).append(" app=")
				.append(applicationId).append(" hop=").append(hopId).append(" end=").append(endId);
		for (Avp avp : avps)
			sb.append("\n  ").append(avp);
		return sb.toString();
	}
}
