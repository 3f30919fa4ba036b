/*
 * Listens to Diameter peer events, logs each one, and sends one notification per outage. The raise
 * code goes out on the first disconnect and the cease code on the next connect. The
 * connectionErrorSent flag pairs these, so repeated disconnects do not repeat the raise.
 */
package cmg.stdapp.diameter.frontend;

import cmg.services.Services;
import cmg.stdapp.diameter.common.TracingUtil;

import com.ericsson.pps.diameter.rfcapi.base.PeerConnectionListener;

import java.util.logging.Level;
import java.util.logging.Logger;

public class PeerConnectionHandler implements PeerConnectionListener {

	/**
	 * True between a raise notification and its matching cease; it starts false, so a connect
	 * before any disconnect sends nothing.
	 */
	private boolean connectionErrorSent = false;
	private final Logger logger;
	private final String identifier;
	private final int cease;
	private final int raise;	

	public PeerConnectionHandler(String identifier, int raise,
			int cease, Logger logger) {
		this.identifier = identifier;
		this.logger = logger;
		this.raise = raise;
		this.cease = cease;
	}

	@Override
	public void peerAdded(String peerURI, boolean isStaticPeer) {
		if (logger.isLoggable(Level.FINER)) {
			logger
					.finer("Peer Added : "
							+ peerURI
							+ (isStaticPeer ? " which is a static known peer."
									: " which is an unknown peer."));
		}
	}

	@Override
	public void peerConnected(String peerURI) {
		String message = "PeerConnected : " + peerURI;
		if (logger.isLoggable(Level.FINER)) {
			logger.finer(message);
		}
		if (connectionErrorSent) {
			Services.notify(identifier, cease, message);
			connectionErrorSent = false;
		}
	}

	@Override
	public void peerDisconnected(String peerURI, final int cause, final int subCause) {
		String disconnectionReason = TracingUtil.getDisconnectionReason(cause, subCause);
		String message = "Peer " + peerURI + " disconnected. Cause :"
				+ disconnectionReason;
		// Logged at SEVERE on every disconnect, even when the raise was already sent.
		logger.severe(message);
		if (!connectionErrorSent) {
			Services.notify(identifier, raise, "Diameter Uri [" + peerURI + "],Cause [" + disconnectionReason + "]");
			connectionErrorSent = true;
		}
	}

	@Override
	public void peerRemoved(String peerURI) {
		if (logger.isLoggable(Level.FINER)) {
			logger.finer("Peer Removed : " + peerURI);
		}
	}

	
}
