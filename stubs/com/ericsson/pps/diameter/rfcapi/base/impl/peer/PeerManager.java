// Stand-in for the Diameter stack's peer manager: the peer table and disconnecting a peer (DPR with a cause).
package com.ericsson.pps.diameter.rfcapi.base.impl.peer;

import com.ericsson.pps.diameter.rfcapi.base.avp.avpdatatypes.DiameterUri;

public class PeerManager {
	/** What disconnecting needs from the stack. */
	public interface Disconnector {
		void disconnect(PeerInfo peer, int cause);
	}

	private final PeerTable table = new PeerTable();
	private final Disconnector disconnector;

	public PeerManager(Disconnector disconnector) {
		this.disconnector = disconnector;
	}

	public PeerTable getPeerTable() {
		return table;
	}

	/** Sends DPR with the Disconnect-Cause to the peer and closes its connection; the peer is not called again. */
	public void disconnect(DiameterUri uri, int cause) {
		PeerInfo peer = table.getPeerInfoFromURI(uri);
		if (peer != null)
			disconnector.disconnect(peer, cause);
	}
}
