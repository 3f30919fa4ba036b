// Stand-in for the Diameter stack's peer table: the known peers, kept under the host of their URI.
package com.ericsson.pps.diameter.rfcapi.base.impl.peer;

import com.ericsson.pps.diameter.rfcapi.base.avp.avpdatatypes.DiameterUri;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class PeerTable {
	private final Map<String, PeerInfo> peers = new ConcurrentHashMap<String, PeerInfo>();

	public Iterator<PeerInfo> getAllPeerInfo() {
		return new ArrayList<PeerInfo>(peers.values()).iterator();
	}

	public List<PeerInfo> list() {
		return new ArrayList<PeerInfo>(peers.values());
	}

	public PeerInfo getPeerInfo(String host) {
		return host == null ? null : peers.get(host.toLowerCase());
	}

	public PeerInfo getPeerInfoFromURI(DiameterUri uri) {
		PeerInfo p = getPeerInfo(uri.getHost());
		return p != null && p.getDiameterUri().getPort() == uri.getPort() ? p : null;
	}

	/** Adds the peer unless one of that host is there; returns the one kept. */
	public PeerInfo addPeer(PeerInfo peer) {
		PeerInfo old = ((ConcurrentHashMap<String, PeerInfo>) peers).putIfAbsent(peer.getHost().toLowerCase(), peer);
		return old != null ? old : peer;
	}

	public PeerInfo removePeer(String host) {
		return host == null ? null : peers.remove(host.toLowerCase());
	}

	/** The peer with that Origin-Host or URI host. */
	public PeerInfo findByName(String name) {
		PeerInfo p = getPeerInfo(name);
		if (p != null)
			return p;
		for (PeerInfo q : peers.values())
			if (q.isNamed(name))
				return q;
		return null;
	}
}
