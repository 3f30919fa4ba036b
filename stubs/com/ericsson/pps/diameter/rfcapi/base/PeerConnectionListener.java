// Stand-in for the Diameter stack's peer-state callback. Peers are named by their Diameter URI. Disconnect causes:
// -1 no connection, 0 DPR sent, 1 DPR received, 2 could not connect; the sub-cause is the Disconnect-Cause.
package com.ericsson.pps.diameter.rfcapi.base;

public interface PeerConnectionListener {
	void peerAdded(String peerUri, boolean isStaticPeer);

	void peerConnected(String peerUri);

	void peerDisconnected(String peerUri, int cause, int subCause);

	void peerRemoved(String peerUri);
}
