package cmg.stdapp.container.replication;

import java.net.ConnectException;

/**
 * Interface for classes that provides a connection to the peer standby container.
 * 
 * 
 */
public interface ConnectionWorker {
	
	/**
	 * Shutdown connection worker.
	 * 
	 */
	public void shutdown();
	
	/**
	 * Performs startup tasks for replication provider.
	 * 
	 */
	public void startup();
	
	/**
	 * Starts the connection process
	 */
	public void start();
	
	/**
	 * Adds a listener for connection status events.
	 * @param listener
	 */
	public void addListener(final ConnectionWorkerListener listener);
	
	/**
	 * Removes a connection status events listener.
	 * @param listener
	 */
	public void removeListener(final ConnectionWorkerListener listener);
	
	/**
	 * Use to return a connection to the connection manager for reuse.
	 * 
	 * @param connection
	 */
	public void returnConnection(Connection connection);
	
	/**
	 * Acquire a connection from the connection manager for use.
	 * 
	 * @return
	 * @throws ConnectException
	 * @throws IllegalStateException
	 */
	public Connection getConnection() throws ConnectException, IllegalStateException;

}
