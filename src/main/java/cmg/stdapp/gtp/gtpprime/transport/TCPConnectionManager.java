package cmg.stdapp.gtp.gtpprime.transport;

import cmg.stdapp.gtp.gtpprime.GTPRequestMessage;
import cmg.stdapp.gtp.gtpprime.backend.tcpconnectionpool.TCPSocketPool;

import java.io.IOException;
import java.net.InetAddress;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.commons.pool.PoolableObjectFactory;
import org.apache.commons.pool.impl.GenericObjectPool;

/**
 * The Class TCPConnectionManager uses Connection Pool mechanism for Backend
 * which allows thread safe usage of objects for use in TCP connections. Primary
 * responsibility of this class is to maintain per destination a pool of TCP
 * connections and handling safe usage of these connections from multiple
 * threads. This class is also used by CGF to handle writing data on the wire
 * after processing.
 * 
 */
public class TCPConnectionManager implements Runnable, ConnectionConsumer {

	/**
	 * Guards pool rebuilding so only one reinitializer runs at a time.
	 */
	private Lock lock = new ReentrantLock();

	// This flag is there to ensure that initializer thread is invoked only once
	// in case of TCP connection errors.
	boolean doProcessing = false;

	private final Logger logger;

	// Used on BE mode
	private String nodeAddress;

	// Used on BE mode
	private GenericObjectPool pool;

	// Used on BE mode
	private int maxConnections;

	// Used on BE mode
	private ConnectionStatusListener myConnectionStatusListener;

	// Used on BE mode
	private long tcpRetryInterval;

	// 0 is transmitter mode, 1 is receiver mode
	private int tcp_mode = 0;

	private int receiverPort;

	private TcpListener myTcpListener;

	private boolean isCleanUpCalled = false;

	private TransportDataReceiver tcpDataReceiver;

	private PoolableObjectFactory objectFactory;

	private Thread connectionReinitializerThreadInstance;

	// Used on BE mode
	private ThreadGroup reinitializeThreadGroup = new ThreadGroup(
			"Reinitialize-Thread-Group");

	private TCPConnectionManager(Logger logger) {
		this.logger = logger;
	}

	/**
	 * Constructor for BE mode.
	 * 
	 * @param connectionStatusListener
	 * @param nodeAddress
	 * @param tcp_mode
	 * @param logger
	 * @param maxConnections
	 * @param retryInterval
	 * @throws TCPModeException
	 */
	public TCPConnectionManager(
			ConnectionStatusListener connectionStatusListener,
			String nodeAddress, int tcp_mode, Logger logger,
			int maxConnections, int retryInterval,
			PoolableObjectFactory objectFactory) throws TCPModeException {
		this(logger);

		this.myConnectionStatusListener = connectionStatusListener;
		this.nodeAddress = nodeAddress;
		this.maxConnections = maxConnections;
		this.tcpRetryInterval = retryInterval;
		this.tcp_mode = tcp_mode;
		this.objectFactory = objectFactory;

		// Mode 1 is receiver mode, which this pool constructor does not support.
		if (this.tcp_mode == 1) {
			this.logger
					.log(Level.SEVERE,
							"Mode given is Receiver mode. Cannot start pool in Receiver mode.");
			throw new TCPModeException(
					"Mode given is Receiver mode. Cannot start pool in Receiver mode.");
		}

	}

	/**
	 * CGF node's constructor
	 * 
	 * @param tcpDataReceiver
	 * @param receiverPort
	 * @param tcp_mode
	 * @param logger
	 * @throws TCPModeException
	 * @throws TCPReceiverException
	 */
	public TCPConnectionManager(TransportDataReceiver tcpDataReceiver,
			int receiverPort, int tcp_mode, Logger logger)
			throws TCPModeException, TCPReceiverException {

		this(logger);
		this.tcp_mode = tcp_mode;
		this.tcpDataReceiver = tcpDataReceiver;
		this.receiverPort = receiverPort;

		// Mode 0 is transmitter mode, which the receiver constructor does not support.
		if (this.tcp_mode == 0) {
			logger.log(Level.SEVERE,
					"Mode given is Trasmitter mode. Cannot start receiver in Transmitter mode.");
			throw new TCPModeException(
					"Mode given is Trasmitter mode. Cannot start receiver in Transmitter mode.");
		}

		startReceiver();
	}

	private void startReceiver() throws TCPReceiverException {
		try {
			myTcpListener = new TcpListener(receiverPort, this, logger);
		} catch (IOException e) {
			logger.log(Level.SEVERE, "Receiver cannot be started.", e);
			throw new TCPReceiverException(e);
		}
		// The listener accepts on its own thread, so the constructor returns right after binding.
		new Thread(myTcpListener).start();
	}

	private void closeReceiver() throws TCPReceiverException {
		if (myTcpListener != null) {
			try {
				myTcpListener.close();
			} catch (IOException e) {
				logger.log(Level.SEVERE, "Receiver cannot be stopped.", e);
				throw new TCPReceiverException(e);
			}
		}
	}

	/**
	 * This method is used for initialising connection pool for BE.
	 */
	public void initializePool() {
		try {
			// If prefill fails, a background thread keeps retrying, so the pool may stay null or
			// closed for a while.
			pool = new TCPSocketPool(objectFactory, maxConnections, logger);
			notifyConnectionStatus(ConnectionStatusListener.CONNECTED);
		} catch (TCPPoolInitializationException e) {
			reInitializeConnections();
		}
	}

	/**
	 * Used by framework for Backend while sending request to CGF.
	 * @param requestBytes
	 * @return
	 * @throws MessageReceiverException
	 * @throws ConnectException
	 */
	public byte[] sendMessage(byte[] requestBytes)
			throws MessageReceiverException, ConnectException {
		TcpConnection connection = null;
		byte[] response = null;
		try {
			// A borrow failure is taken as a lost CGF; it starts a rebuild and the caller gets
			// ConnectException.
			connection = (TcpConnection) pool.borrowObject();

		} catch (Exception e) {
			reInitializeConnections();
			throw new ConnectException(e);
		}

		try {
			// The reader thread is expected to notify on this monitor when a response arrives; the
			// wait is bounded by the socket timeout.
			synchronized (connection) {
				// The connection keeps its last response, so a new one is told by identity.
				byte[] previous = connection.getResponse();
				connection.writeMessage(requestBytes);
				long timeout = connection.getSocketTimeout();
				long deadline = System.currentTimeMillis() + timeout;
				response = connection.getResponse();
				while (response == previous) {
					long remaining = 0;
					if (timeout != 0) {
						remaining = deadline - System.currentTimeMillis();
						if (remaining <= 0) {
							break;
						}
					}
					try {
						connection.wait(remaining);
					} catch (InterruptedException e) {
						// An interrupt is ignored, and whatever response exists by then is read.
						response = connection.getResponse();
						break;
					}
					response = connection.getResponse();
				}
			}
		} catch (IOException e) {
			logger.log(Level.FINER, "Connection lost to server.", e);
			returnObject(connection);
			reInitializeConnections();
			throw new ConnectException("Connection failed.");
		}

		returnObject(connection);

		// An empty response means no reply came within the timeout.
		if (response.length == 0) {
			logger.log(Level.FINER,
					"Connection has been timed out while reading response.");
			throw new MessageReceiverException(
					"Connection has been timed out while reading response.");
		}
		return response;
	}

	/**
	 * This method is responsible for reinitializing the connection pool.
	 */
	private void reInitializeConnections() {

		// tryLock means callers never block here; if a rebuild holds the lock, this call does
		// nothing.
		if (lock.tryLock()) {
			try {
				// doProcessing stays true until run builds a pool, so repeated failures start only
				// one retry thread.
				if (!doProcessing) {
					doProcessing = true;
					try {
						logger.finer("Retrying to connect to CGF.");
						logger.log(Level.SEVERE,
								"TCP Connection cannot be made");
						notifyConnectionStatus(ConnectionStatusListener.DISCONNECTED);
						if (pool != null) {
							pool.close();
						}
					} catch (Exception e) {
						logger.log(Level.FINER, "Error while removing Pool", e);
					} finally {
						logger.log(Level.SEVERE, "Pool re-initializing");
						// Started in finally, so retries begin even if closing the old pool fails.
						connectionReinitializerThreadInstance = new Thread(
								reinitializeThreadGroup, this);
						connectionReinitializerThreadInstance.start();
					}
				}
			} finally {
				lock.unlock();
			}
		}
	}

	/**
	 * notifies the framework for user that the CGF is up or not.
	 * @param status
	 */
	private void notifyConnectionStatus(int status) {
		if (myConnectionStatusListener != null) {
			myConnectionStatusListener.notifyStatus(nodeAddress, status);
		}
	}

	/**
	 * This method will be used by framework to shutdown the connection manager.
	 * @throws TCPReceiverException
	 */
	public void cleanUp() throws TCPReceiverException {
		// Set first so the retry loop and reader loops stop at their next check.
		isCleanUpCalled = true;
		if (this.tcp_mode == 0) {
			if (connectionReinitializerThreadInstance != null
					&& connectionReinitializerThreadInstance.isAlive()) {
				try {
					connectionReinitializerThreadInstance.interrupt();
					// Waits for the retry thread to finish so it cannot create a new pool after
					// the close below.
					connectionReinitializerThreadInstance.join();
				} catch (InterruptedException ex) {
					logger.log(Level.
							FINER,
							"TCPConnectionManager cleanup thread interrupted. Ignoring and proceeding further.");
				}
			}
			try {
				if (pool != null) {
					pool.close();
				}
			} catch (Exception e) {
				logger.log(
						Level.
						FINER,
						"Exception occurred while stopping TCP Pool for:"
								+ toString(), e);
			}
		} else {
			closeReceiver();
		}
	}

	/**
	 * This is the thread run method called during reinitializing connectionpool in BE
	 */
	public void run() {

		try {
			// Holding the lock for the whole retry loop makes reInitializeConnections calls skip
			// while retrying.
			lock.lock();
			while (doProcessing && !isCleanUpCalled) {
				try {
					pool = new TCPSocketPool(objectFactory, maxConnections,
							logger);
					// Cleared only after a pool is built, which ends the loop.
					doProcessing = false;
					notifyConnectionStatus(ConnectionStatusListener.CONNECTED);
				} catch (Exception e) {
					logger.finer("Destination Host: " + nodeAddress
							+ " is unreachable. Retrying to connect to server.");
					try {
						logger.finer("Connection to CGF failed. Will retry after "
								+ (tcpRetryInterval / 1000)
								+ " seconds");
						// With a retry interval of 5000 the log says 5 seconds; an interrupt here
						// ends the loop by acting as cleanup.
						Thread.sleep(tcpRetryInterval);
					} catch (InterruptedException ex) {
						isCleanUpCalled = true;
						logger.log(Level.FINER, nodeAddress
								+ ": Initializer thread is interrupted. Thread is shutting down.", ex);
					}

				}
			}
		} finally {
			lock.unlock();
		}

	}

	/**
	 * Called when CGF accepts a TCP connection from BE; starts a thread that reads requests from it.
	 */
	public void accepted(TcpConnection connection) {
		// Each accepted connection gets its own thread that reads requests and writes responses
		// until it closes.
		final TcpConnection c = connection;
		new Thread("GTP-BE TCP Request Listener: "
				+ c.getRemoteAddress().getHostAddress()) {
			@Override
			public void run() {
				logger.log(Level.FINE, "TCPconnectionManager:Thread for listening started:"+ c.getHostName()+" "+c.getRemotePort());
				try {

					while (c.isConnected() && !isCleanUpCalled) {
						logger.log(Level.
								FINER,
								"TCPconnectionManager:Started Reading GTP message from "
								+ c.getRemoteAddress().toString());
						byte[] messageBytes = c.readGTPMessage();
						
						logger.log(Level.
								FINER,
								"TCPconnectionManager:Stopped Reading GTP message:" 
								+ c.getRemoteAddress().toString());

						// After cleanup, the message just read is dropped and the connection
						// closed, which ends the loop.
						if (isCleanUpCalled) {
							c.close();
							messageBytes = new byte[0];
						}
						// An empty read carries no request, so it gets no reply.
						if (messageBytes.length == 0)
							continue;

						byte[] responseBytes = null;
						InetAddress remoteAddress = c.getRemoteAddress();
						int remotePort = c.getRemotePort();
						GTPRequestMessage message = new GTPRequestMessage(
								messageBytes, remoteAddress, remotePort);
						responseBytes = tcpDataReceiver
								.processRequest(message);
						c.writeMessage(responseBytes);
					}
				} catch (MessageReceiverException e) {
					logger.log(
							Level.INFO,
							"Connection to the client has been lost. Closing the connection",
							e);
					return;
				} catch (IOException e) {
					logger.log(Level.SEVERE,
							"Response cannot be sent to CGF as it is down.");
					return;
				} finally {
					// The connection is closed on every exit path if it is still open.
					if (c.isConnected())
						c.close();
				}

			};
		}.start();

	}

	/**
	 * This method does nothing in case of CGF.
	 */
	public void notifyClose() {
	}

	
	/**
	 * this method is used by framework to borrow connection from connection pool for BE.
	 * @return
	 * @throws Exception
	 */
	TcpConnection borrowObject() throws Exception {
		return (TcpConnection) pool.borrowObject();
	}
	
	/*
	 * This method is called by the framework to return a connection to its own pool 
	 * after the no more uses is required in the current usage cycle.
	 */
	void returnObject(TcpConnection connection) {
		// Return failures are logged, not thrown, so sendMessage still delivers or reports the
		// response.
		try {
			pool.returnObject(connection);
		} catch (Exception e) {
			logger.log(Level.SEVERE, "Connection cannot be returned to pool.",
					e);
		}
	}
}
