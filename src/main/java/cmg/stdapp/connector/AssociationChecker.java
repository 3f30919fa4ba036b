/*
 * Periodically checks, on its own timer thread, that an own connector peer and the associate
 * registered under a given id in ConnectorFinder are still linked, and links them again when they
 * are not. Each run looks up the associate and compares the ping results of both sides. It then
 * either drops the stale link and raises the alarm, or associates both peers again and ceases the
 * alarm. Call start before terminate; terminate cancels the timer and ends its thread.
 */
package cmg.stdapp.connector;

import cmg.runtime.engine.activity.ActivitySetupException;

import java.util.Timer;
import java.util.TimerTask;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.naming.NamingException;

public class AssociationChecker extends TimerTask{

	private final ConnectorPeer ownPeer;

	private final String associateId;

	private final int interval;

	private final Timer timer = new Timer();

	private final Logger logger;

	public AssociationChecker(ConnectorPeer ownPeer, String associateId, int interval, Logger logger) {
		this.ownPeer = ownPeer;
		this.associateId = associateId;
		this.interval = interval;
		this.logger = logger;
	}

	public void start() {
		logger.log(Level.FINER, "Start association checker, own peer "+ownPeer.getConnectorID()+" with associate "+associateId);
		// The first run happens at once, then one every interval seconds; an interval of 5 gives a
		// period of 5000 ms.
		timer.schedule(this, 0, 1000*interval);
	}

	public void terminate() {
		logger.log(Level.FINER, "Terminate association checker, own peer "+ownPeer.getConnectorID()+" with associate "+associateId);
		timer.cancel();
	}

	@Override
	public void run() {
		try {
			final ConnectorPeer peer = ConnectorFinder.INSTANCE.lookup(associateId);
			// When the associate is not registered, this run only drops the own link and raises
			// the alarm; nothing reconnects until the associate is registered again.
			if (null==peer) {
				connectionLost();
			}
			else if (!peer.ping()) {
				connectionLost();
				logger.log(Level.FINER, "Try reconnecting "+ownPeer.getConnectorID()+" connected with "+associateId);
				connectReceiver(associateId);
				ownPeer.cease();
			}
			else if (!ownPeer.ping()) {
				logger.log(Level.FINER, "Other peer exists. Try reconnecting "+ownPeer.getConnectorID()+" connected with "+associateId);
				peer.release(ownPeer);
				connectReceiver(associateId);
			}
		} catch (ActivitySetupException e) {
			logger.log(Level.WARNING,"Failed to connect to receiver",e);
		} catch (NamingException e) {
			logger.log(Level.WARNING,"Failed to lookup peer, problem with naming connector service",e);
		}
	}

	private void connectionLost() {
		ownPeer.release(ownPeer.getCurrentAssociate());
		ownPeer.raise();
		logger.log(Level.WARNING,"Ping failed from own peer "+ownPeer.getConnectorID()+" towards "+associateId);
	}

	private ConnectorPeer connectReceiver(String receiverId) throws ActivitySetupException {
		try {
			logger.log(Level.FINER, "Connect "+ownPeer.getConnectorID()+" with "+receiverId);
			final ConnectorPeer peer = ConnectorFinder.INSTANCE.lookup(receiverId);
			if (null==peer) {
				throw new ActivitySetupException("Failed to find receiver with id="+receiverId);
			}
			associate(ownPeer, peer);
			logger.log(Level.FINER, "Own peer "+ownPeer.getConnectorID()+" connected with "+receiverId);
			return peer;
		} catch (NamingException e) {
			throw new ActivitySetupException(e);
		}
	}


	/**
	 * Links the own side first; if that side already holds a different associate, the receiver is
	 * never touched. Each side accepts a peer with the same connector id as its current one.
	 */
	private void associate(ConnectorPeer peer, ConnectorPeer receiver)
	throws ActivitySetupException {
		logger.log(Level.FINER, "Association-checker: Associate "+peer.getConnectorID()+" with "+receiver.getConnectorID());
		if (! peer.associate(receiver)) {
			throw new ActivitySetupException("Own peer already associated with "+peer.getCurrentAssociate());
		}
		if (!receiver.associate(peer)) {
			throw new ActivitySetupException("Failed to associate with receiver. Receiver associated with other sender.");
		}
	}
}
