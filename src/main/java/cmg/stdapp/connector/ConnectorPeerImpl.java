/*
 * In-JVM connector peer that wraps an InternalConnectorActivity, registers itself in
 * ConnectorFinder under the activity's connector id, and holds at most one associate at a time.
 * Association checkers call associate, release, ping, raise and cease from their timer threads,
 * while transactions read the associate through getOrWaitForAssociate. associate and the blocking
 * wait share this object's monitor, so a new link wakes the waiters. terminate undoes the
 * constructor: it stops the checker, unregisters, and drops the link.
 */
package cmg.stdapp.connector;

import cmg.mgmt.notification.NotificationId;
import cmg.runtime.engine.activity.ActivitySetupException;
import cmg.runtime.engine.transaction.Transaction;
import cmg.services.Activity;
import cmg.services.Services;

import java.util.logging.Level;
import java.util.logging.Logger;

import javax.naming.NamingException;

public class ConnectorPeerImpl implements ConnectorPeer {

	private final InternalConnectorActivity ownPeer;

	private ConnectorPeerAdapter associatePeer;

	private final String alarmAddress;

	/**
	 * Starts true, so raise sends nothing until cease has sent the reestablished notification;
	 * after that, each notification is sent only on a change of state.
	 */
	private boolean hasFailed = true;

	private AssociationChecker watcher;

	private final Logger logger;

	private final int connectTimeout;

	public ConnectorPeerImpl(InternalConnectorActivity ownPeer,
			PeerDefinition peer,
			int connectTimeout,
			String alarmAddress,
			Logger logger)
	throws ActivitySetupException {
		try {
		// ownPeer must be set before rebind, which reads the id through getConnectorID; rebind
		// replaces any peer already registered under that id.
		this.ownPeer = ownPeer;
		this.alarmAddress = alarmAddress;
		this.logger = logger;
		this.connectTimeout = connectTimeout;
		ConnectorFinder.INSTANCE.rebind(getConnectorID(), this);
		// A checker starts only when a peer definition is given; without one, this peer waits for
		// another side's checker to associate it.
		if (null!=peer) {
			this.watcher = new AssociationChecker(this,
					peer.getPeerId(),
					peer.getReconnectInterval(),
					logger);
			this.watcher.start();
		}
		}
		catch (NamingException ex) {
			throw new ActivitySetupException(ex);
		}
	}


	@Override
	public void terminate() {
		try {
			// Stopped first so that no later checker runs are scheduled to link this peer once it
			// leaves the registry.
			if (null!=this.watcher) {
				this.watcher.terminate();
				this.watcher = null;
			}
			ConnectorFinder.INSTANCE.unbind(getConnectorID());
			// If unbind throws, this release is skipped; with no associate, release returns false
			// and only a warning is logged.
			if (! release(getCurrentAssociate())) {
				logger.log(Level.WARNING,"Failed to release association with sender");
			}
		} catch (NamingException e) {
			logger.log(Level.WARNING,"Failed to deactivate",e);
		}
	}

	@Override
	public void remoteRoute(Transaction tx) {
		this.ownPeer.remoteRoute(tx);
	}

	@Override
	public Activity getActivity() {
		return this.ownPeer;
	}

	@Override
	public boolean associate(ConnectorPeerAdapter peer) {
		synchronized(this) {
			// Accepts the peer when no link is held, when it is the same object, or when it has
			// the same connector id, in which case it replaces the stored peer; any other peer is
			// refused.
			if (null==this.associatePeer||
					peer==this.associatePeer ||
					this.associatePeer.getConnectorID().equals(peer.getConnectorID())) {
				this.associatePeer = peer;
				// Wakes threads blocked in getOrWaitForAssociate.
				this.notifyAll();
				logger.finer("Associated "+peer.getConnectorID());
				return true;
			}
			logger.finer("Failed to associate "+peer.getConnectorID());
			return false;
		}
	}

	@Override
	public boolean release(ConnectorPeerAdapter peer) {
		synchronized(this) {
			if (null==this.associatePeer ||
					null==peer) {
				return false;
			}
			if (peer==this.associatePeer ||
					peer.getConnectorID().equals(this.associatePeer.getConnectorID())) {
				this.associatePeer = null;
				logger.finer("Released "+peer.getConnectorID());
				return true;
			}
			logger.finer("Failed to release "+peer.getConnectorID());
			return false;
		}
	}

	@Override
	public ConnectorPeerAdapter getCurrentAssociate() {
		return this.associatePeer;
	}

	@Override
	public ConnectorPeerAdapter getOrWaitForAssociate() {
		// The fast path reads without the lock; the loop below checks again after each wake-up and
		// returns null when time runs out with no associate.
		if (null!=associatePeer) {
			return associatePeer;
		}
		synchronized(this) {
			long start = System.currentTimeMillis();
			try {
				while (null==associatePeer &&
						System.currentTimeMillis()<start+this.connectTimeout) {
					this.wait(1000 * this.connectTimeout);
				}
				return associatePeer;
			} catch (InterruptedException e) {
				logger.log(Level.WARNING,"Interrupted while waiting for receiver",e);
				return null;
			}
		}
	}

	@Override
	public boolean ping() {
		return null!=associatePeer;
	}

	@Override
	public String getConnectorID() {
		return this.ownPeer.getConnectorID();
	}

	@Override
	public void raise() {
		if (!hasFailed) {
			hasFailed=true;
			Services.notify(alarmAddress,
					NotificationId.getNotificationId("CONNECTOR_CONN_ERROR"),
					"Ping failed, connection lost");
		}
	}

	@Override
	public void cease() {
		if (hasFailed) {
			hasFailed = false;
			Services.notify(alarmAddress,
					NotificationId.getNotificationId("CONNECTOR_CONN_CEASE"),
					"Connection reestablished");
		}
	}
}
