package cmg.stdapp.connector;

import cmg.runtime.engine.transaction.Transaction;
import cmg.services.Activity;

/**
 * Interface used by ConnectorPeers.
 */
public interface ConnectorPeerAdapter {

	/**
	 * Get the id of this connector.
	 */
	public String getConnectorID();

	/**
	 * Tells the activity to route a transaction to the associated peer.
	 * @param tx
	 */
	public void remoteRoute(Transaction tx);

	/**
	 * Get the underlying activity.
	 */
	public Activity getActivity();

}
