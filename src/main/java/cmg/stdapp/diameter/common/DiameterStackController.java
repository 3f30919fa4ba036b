package cmg.stdapp.diameter.common;

import com.ericsson.pps.diameter.rfcapi.base.DiameterStack;
import com.ericsson.pps.diameter.rfcapi.base.PeerInformation;
import com.ericsson.pps.diameter.rfcapi.base.avp.avpdatatypes.DiameterUri;

import java.util.LinkedList;
import java.util.List;

/**
 * Class that exposes features for controlling peer connections through JMX
 * 
 */
public class DiameterStackController implements DiameterStackControllerMBean {
	/** The stack operated on */
	private final DiameterStack stack;

	/**
	 * Create controller
	 * 
	 * @param stack
	 *            the stack to represent
	 */
	public DiameterStackController(DiameterStack stack) {
		this.stack = stack;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public String[] getConnectedPeers() {
		// The peer table is read again on every call, so results reflect the stack's current
		// state.
		PeerInformation[] peerInfos = stack.getDiameterConfig()
				.getPeerInformation();
		List<String> connectedPeers = new LinkedList<String>();

		for (PeerInformation info : peerInfos) {
			// status 1 means connected
			if (info.getStatus() == 1) {
				connectedPeers.add(info.getDiameterUri().toString());
			}
		}
		return connectedPeers.toArray(new String[0]);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public String[] getDisconnectedPeers() {
		PeerInformation[] peerInfos = stack.getDiameterConfig()
				.getPeerInformation();
		List<String> disconnectedPeers = new LinkedList<String>();

		for (PeerInformation info : peerInfos) {
			// Any status other than 1 counts as disconnected, including removed and defined peers.
			if (info.getStatus() != 1) {
				disconnectedPeers.add(info.getDiameterUri().toString());
			}
		}
		return disconnectedPeers.toArray(new String[0]);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public String getOwnPeerStatus() {
		return (stack.isStarted()) ? "STARTED" : "STOPPED";
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public String getPeerStatus(String fqdn) {
		String id = "UNKNOWN";
		PeerInformation[] peerInfos = stack.getDiameterConfig()
				.getPeerInformation();

		for (PeerInformation info : peerInfos) {
			// Peers are matched by host, not by URI, and the first match wins. A status outside
			// 0–3 leaves the result UNKNOWN, as does a null or unknown fqdn.
			if (fqdn != null && fqdn.equals(info.getHost())) {
				switch (info.getStatus()) {
				case 0:
					id = "REMOVED";
					break;
				case 3:
					id = "DEFINED";
					break;
				case 1:
					id = "CONNECTED";
					break;
				case 2:
					id = "DISCONNECTED";
					break;
				}
				break;
			}
		}
		return id;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void restartPeers() {
		PeerInformation[] peerInfos = stack.getDiameterConfig()
				.getPeerInformation();
		for (PeerInformation info : peerInfos) {
			// The URI is used directly, so every configured peer is reconnected without a host
			// lookup.
			peerOperation(info.getDiameterUri(), true);
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void startPeer(String fqdn) {
		peerOperation(fqdn, true);
	}

	/**
	 * Perform an operation on a peer, given its FQDN
	 * 
	 * @param fqdn
	 *            FQDN of the peer
	 * @param connect
	 *            true if should be connect, false if it should be disconnected
	 */
	private void peerOperation(String fqdn, boolean connect) {
		DiameterUri uri = null;
		// A null fqdn throws. An fqdn that matches no peer is silently ignored instead.
		if (fqdn == null) {
			throw new IllegalArgumentException("FQDN must not be null");
		}
		PeerInformation[] peerInfos = stack.getDiameterConfig()
				.getPeerInformation();
		for (PeerInformation info : peerInfos) {
			if (fqdn.equals(info.getHost())) {
				uri = info.getDiameterUri();
				break;
			}
		}
		// uri stays null when no host matched, which makes the call a no-op.
		peerOperation(uri, connect);
	}

	/**
	 * Perform an operation on a peer, given its URI
	 * 
	 * @param uri
	 *            the URI to operate on
	 * @param connect
	 *            true if should be connect, false if it should be disconnected
	 */
	private void peerOperation(DiameterUri uri, boolean connect) {

		// Every failure from the stack is swallowed, so JMX callers receive no error. Check the
		// status getters afterwards.
		try {
			if (uri != null) {
				if (connect) {
					stack.reinitiateConnection(String.valueOf(uri));
				} else {
					stack.disconnect(String.valueOf(uri), 2);
				}
			}
		} catch (Exception ignore) {
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void stopPeer(String fqdn) {
		peerOperation(fqdn, false);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void stopOwnPeer() {
		stack.stop();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void startOwnPeer() {
		// Start failures are swallowed. getOwnPeerStatus shows whether the stack actually started.
		try {
			stack.start();
		} catch (Exception ignore) {
		}
	}

}
