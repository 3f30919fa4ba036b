package cmg.stdapp.gtp.gtpprime.transport;

/**
 * This interface specifies the callback methods to be implemented by the listener class.<BR />
 * The intention is to notify the listener class about the connection status (whenever any connection status change occurs).<BR />
 * The implementation of this interface is not mandatory and the class using the underlying transport framework may not implement this.
 * 
 **/
public interface ConnectionStatusListener
{
	/** Represents the disconnected state of a peer **/
	public static final int DISCONNECTED = 0;
	/** Represents the connected state of a peer **/
	public static final int CONNECTED = 1;

	/**
	 * This method allows notification of connection status change<BR />
	 * In theory following two types of notification may happen<BR />
	 * (a)When a tcp connection is setup<BR />
	 * (b)When a tcp connection fails<BR />
	 * The type of notification is provided by 'Status' parameter
	 * 
	 * @param nodeAddress Node address identifying the peer
	 * @param status Can have either of the value {DISCONNECTED, CONNECTED}
	 */
	public void notifyStatus(String nodeAddress, int status);

}
