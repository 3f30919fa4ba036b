/*
 * Immutable holder for a remote connector peer's id, connect timeout and reconnect interval. All
 * three are set once by the constructor and only exposed through getters.
 */
package cmg.stdapp.connector;

/**
 * Peer definition of a remote Connector Service Side
 */
public class PeerDefinition {
	
	private final int connectTimeout;
	private final int reconnectInterval;
	private final String peerId;

	public PeerDefinition(String peerId, int connectTimeout, int reconnectInterval) {
		this.peerId = peerId;
		this.connectTimeout = connectTimeout;
		this.reconnectInterval = reconnectInterval;
	}

	public String getPeerId() {
		return peerId;
	}

	public int getConnectTimeout() {
		return connectTimeout;
	}

	public int getReconnectInterval() {
		return reconnectInterval;
	}

}
