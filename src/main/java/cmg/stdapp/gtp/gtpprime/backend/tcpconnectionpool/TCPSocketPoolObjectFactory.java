/*
 * Creates, checks and closes TcpConnection objects for a commons-pool pool, all aimed at one host
 * and port. makeObject resolves the host, opens the connection, sets its socket timeout and starts
 * a thread running that connection; validateObject leaves the health check to the connection
 * itself, and destroyObject closes connected objects. Activation and passivation do nothing, so a
 * borrowed connection is handed out as it was returned.
 */
package cmg.stdapp.gtp.gtpprime.backend.tcpconnectionpool;

import cmg.stdapp.gtp.gtpprime.transport.TCPConnectionManagerException;
import cmg.stdapp.gtp.gtpprime.transport.TcpConnection;

import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.commons.pool.PoolableObjectFactory;

/**
 * The Object Factory for TCPConnection Pool. 
 */
public class TCPSocketPoolObjectFactory implements PoolableObjectFactory {

	private final String hostUrl;

	private final int hostPort;

	private final Logger myLogger;

	private final int socketTimeout;
	
	/**
	 * Every thread started by makeObject joins this one group, shared by all connections this
	 * factory makes.
	 */
	private ThreadGroup tcpReaderGroup = new ThreadGroup("GTPP-TCP-Reader Group");

	public TCPSocketPoolObjectFactory(String hostUrl, int hostPort,
			int socketTimeout, Logger myLogger) {
		this.hostUrl = hostUrl;
		this.hostPort = hostPort;
		this.myLogger = myLogger;
		this.socketTimeout = socketTimeout;
	}

	@Override
	public void activateObject(Object arg0) throws Exception {
		// Will not implement.
	}

	public void destroyObject(Object connectionObject) throws Exception {

		if (connectionObject instanceof TcpConnection) {
			try {
				TcpConnection connection = (TcpConnection) connectionObject;
				if (connection != null && connection.isConnected()) {
					myLogger.log(Level.FINER, "Connection Closed with "
							+ hostUrl + ".");
					connection.close();
				}
			} catch (Exception ex) {
				// Close failures are logged, not rethrown, so destroying an object never fails the
				// pool's call.
				myLogger.warning("Destroying object in TCPSocketPoolObjectFactory failed!!"
						+ ex.getMessage());

			}
		}
		
	}

	public Object makeObject() throws Exception {
		TcpConnection connection = null;
		try {
			connection = new TcpConnection(InetAddress.getByName(hostUrl),
					hostPort, myLogger);

			connection.setSocketTimeout(socketTimeout);
			myLogger.log(Level.FINER, "Connection Created with " + hostUrl
					+ ".");
		} catch (UnknownHostException e) {
			// Lookup and I/O failures both surface as TCPConnectionManagerException carrying only
			// the message; during TCPSocketPool's prefill this aborts pool construction.
			throw new TCPConnectionManagerException(e.getMessage());
		} catch (IOException e) {
			throw new TCPConnectionManagerException(e.getMessage());
		}
		
		// The thread is started only after the connection and timeout are set up, so a failed
		// attempt leaves no thread running.
		Thread readerThread = new Thread(tcpReaderGroup, connection);
		readerThread.start();
		
		return connection;
	}

	@Override
	public void passivateObject(Object arg0) throws Exception {
	}

	public boolean validateObject(Object connectionObject) {
		TcpConnection connection = (TcpConnection) connectionObject;
		if (connection == null) {
			return false;
		}else if(connection.validateConnection()){
			return true;
		}
		return false;
	}
}
