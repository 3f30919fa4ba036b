// Stand-in for the Diameter SCAP API's peer: the peer a message came from, which an answer goes back to.
package com.ericsson.pps.diameter.api.base;

public class PeerInfo {
	private final com.ericsson.pps.diameter.rfcapi.base.impl.peer.PeerInfo peer;

	public PeerInfo(com.ericsson.pps.diameter.rfcapi.base.impl.peer.PeerInfo peer) {
		this.peer = peer;
	}

	public com.ericsson.pps.diameter.rfcapi.base.impl.peer.PeerInfo getPeer() {
		return peer;
	}

	public String getHost() {
		return peer.getHost();
	}

	@Override
	public String toString() {
		return String.valueOf(peer);
	}
}
