package cmg.stdapp.connector;

/**
 * A peer holds at most one associate at a time and drives the connection alarm.
 */
public interface ConnectorPeer extends ConnectorPeerAdapter{

	/**
	 * Unbind connector at deactivation.
	 */
	public void terminate();

	/**
	 * Get the current associated peer or null if not yet associated.
	 */
	public ConnectorPeerAdapter getCurrentAssociate();

	/**
	 * Get the current assoicated peer or wait until associate is available.
	 */
	public ConnectorPeerAdapter getOrWaitForAssociate();

	/**
	 * Associate with a peer.
	 * @param peer
	 */
	public boolean associate(ConnectorPeerAdapter peer);

	/**
	 * If associated with specified peer, release it.
	 * @param peer
	 */
	public boolean release(ConnectorPeerAdapter peer);

	/**
	 * Checks if there is an associated peer.
	 */
	public boolean ping();

	/**
	 * Failed to find remote peer activity. Raise alarm.
	 */
	public void raise();

	/**
	 * Already associated and connection is ok.
	 */
	public void cease();

}
