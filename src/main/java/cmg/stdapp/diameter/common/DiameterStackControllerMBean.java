package cmg.stdapp.diameter.common;

/**
 * MBean interface for controlling the diameter
 * 
 */
public interface DiameterStackControllerMBean {

	/*
	 * Peer control
	 */

	/**
	 * Fetch Diameter URIs of connected peers
	 * 
	 * @return array containing the Diameter URI of each connected peer
	 */
	public String[] getConnectedPeers();

	/**
	 * Fetch Diameter URIs of disconnected peers
	 * 
	 * @return array containing the Diameter URI of each disconnected peer
	 */
	public String[] getDisconnectedPeers();
	
	/**
	 * Fetch status of own peer
	 * 
	 * @return text indicating the status of own peer; <code>STARTED</code> if started, <code>STOPPED</code> if stopped 
	 */
	public String getOwnPeerStatus();
	
	/**
	 * Check status of a single peer
	 * 
	 * @param fqdn
	 *            the FQDN of the peer to act on
	 * @return a string describing the status
	 */
	public String getPeerStatus(String fqdn);
	
	/**
	 * Restart all peers (i.e. reconnect them)
	 */
	public void restartPeers();

	/**
	 * Start a peer, i.e. try to establish connection to it
	 * 
	 * @param fqdn
	 *            the FQDN of the peer to act on
	 */
	public void startPeer(String fqdn);
	
	/**
	 * Stop a peer, i.e. break the connection
	 * 
	 * @param fqdn
	 *            the FQDN of the peer to act on
	 */
	public void stopPeer(String fqdn);
	
	/**
	 * Stops own peer
	 */
	public void stopOwnPeer();
	
	/**
	 * Start own peer
	 */
	public void startOwnPeer();
}
