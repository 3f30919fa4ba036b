// Stand-in for the Diameter stack's peer table: the known peers, kept under the host and port of their URI (a look-up
// by host alone finds the first peer on that host).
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

	private static String key(DiameterUri uri) {
		return (uri.getHost() + ":" + uri.getPort()).toLowerCase();
	}

	/** The peer on that host (the first one when there are several). */
	public PeerInfo getPeerInfo(String host) {
		if (host == null)
			return null;
		for (PeerInfo p : peers.values())
			if (p.getHost().equalsIgnoreCase(host))
				return p;
		return null;
	}

	public PeerInfo getPeerInfoFromURI(DiameterUri uri) {
		return peers.get(key(uri));
	}

	/** Adds the peer unless one of that host and port is there; returns the one kept. */
	public PeerInfo addPeer(PeerInfo peer) {
		PeerInfo old = ((ConcurrentHashMap<String, PeerInfo>) peers).putIfAbsent(key(peer.getDiameterUri()), peer);
		return old != null ? old : peer;
	}

	/** Removes the peers on that host; returns one of them. */
	public PeerInfo removePeer(String host) {
		PeerInfo removed = null;
		for (PeerInfo p : peers.values())
			if (host != null && p.getHost().equalsIgnoreCase(host) && peers.remove(key(p.getDiameterUri())) != null)
				removed = p;
		return removed;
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
