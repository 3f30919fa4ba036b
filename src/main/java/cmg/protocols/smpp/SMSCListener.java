package cmg.protocols.smpp;

import cmg.logging.LoggerFactory;
import cmg.stdapp.smsserver.SmsServer;

import com.logica.smpp.Connection;
import com.logica.smpp.SmppObject;
import com.logica.smpp.TCPIPConnection;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * This class is responsible for waiting and accepting connections from the ESME. For every ESME connection that is
 * established, this object creates an SMSCSession object and transfers the reference of the newly created connection
 * to this object.
 * 
 * Just before starting the listener, the user has to call a method <code>setPDUProcessorFactory</code>
 * and set the reference to the PDUProcessor factory class. The listener can then be started synchronously or
 * asynchronously.
 * 
 * @see SMSCSession
 */
public class SMSCListener extends SmppObject implements Runnable {
	private Connection serverConn = null;

	private int port;

	/**
	 * timeout value for accepting a request.
	 */
	private long acceptTimeout = 5000;

	private PDUProcessorFactory processorFactory = null;

	private volatile boolean keepReceiving = true;

	private volatile boolean isReceiving = false;

	private boolean asynchronous = false;

	private SmsServer smsServer = null;

	private static final int SIZEOFCACHE = 10000;

	private int sizeOfCache;

	private static final String LOGGER_NAMESPACE = "module.Communication.Smpp";

	private final Logger myLogger = LoggerFactory.createLogger(LOGGER_NAMESPACE);

	/**
	 * <p>
	 * Constucts an instance of the SMSCListener wit the given value.
	 * </p>
	 * 
	 * @param port specifies the port number at which the listener should accept connections.
	 * @param smsServer is the SmsServer wrapping the Listener and the processor.
	 */
	public SMSCListener(int port, SmsServer smsServer) {
		this(port, smsServer, false);
	}

	/**
	 * <p>
	 * Constructs an instance of the SMSCListener with the given value.
	 * </p>
	 * 
	 * @param port integer value of the port, at which the connections will be received. If this port is already being
	 *                used by any other process and an Exception will be thrown from SMPP objects.
	 * @param smsServer is the SmsServer wrapping the Listener and the processor.
	 * @param asynchronous determines whether receiving should be in another thread (asynchronous).
	 */
	public SMSCListener(int port, SmsServer smsServer, boolean asynchronous) {
		this(port, smsServer, asynchronous, SIZEOFCACHE);
	}

	/**
	 * <p>
	 * Constructs an instance of the SMSCListener with the given value.
	 * </p>
	 * 
	 * @param port integer value of the port, at which the connections will be received. If this port is already being
	 *                used by any other process and an Exception will be thrown from SMPP objects.
	 * @param smsServer is the SmsServer wrapping the Listener and the processor.
	 * @param asynchronous determines whether receiving should be in another thread (asynchronous).
	 * @param sizeOfCache is passed to the PDUProcessorFactory when creating a processor for a session.
	 */
	public SMSCListener(int port, SmsServer smsServer, boolean asynchronous, int sizeOfCache) {
		this.port = port;

		this.asynchronous = asynchronous;
		this.smsServer = smsServer;
		this.sizeOfCache = sizeOfCache;
	}

	/**
	 * Start the service in asynchronous or synchronous mode.
	 * 
	 * @throws IOException is thrown if TCPIP port is already listened by some other service.
	 */
	public synchronized void start() throws IOException {
		// This guards against a second start while the loop runs. In synchronous mode, start
		// returns only when the receiving loop ends.
		if (!isReceiving) {
			serverConn = new TCPIPConnection(this.port);

			serverConn.setReceiveTimeout(this.acceptTimeout);

			// serverConn.open tries to bind to the specified port and throws the bind exception when the port is already
			// used by another process.
			serverConn.open();

			myLogger.log(Level.FINER, "Creating a new channel for communication. Asynchronous communication="
					+ asynchronous);
			keepReceiving = true;

			if (asynchronous) {
				// Starts a new thread.
				new Thread(this).start();

			} else {
				// Runs on current thread.
				run();
			}
		} else {
			myLogger.log(Level.FINER, "The server is already receiving.");
		}
	}

	/**
	 * Stops the listener.
	 * 
	 * @throws IOException is thrown if any IO Exception happen on the port listened.
	 */
	public void stop() throws IOException {
		// Sets a flag and waits until the receiving loop has finished.
		keepReceiving = false;

		// Spins until run has left its loop. Since accept waits up to acceptTimeout, this can take
		// about 5 seconds with the default.
		while (isReceiving) {
			Thread.yield();
		}

		// Closes the connection.
		serverConn.close();
	}

	/**
	 * Implementation of the Runnable interface. Accepts connections until the listener is stopped.
	 */
	public void run() {
		// isReceiving is cleared in finally, so the wait in stop also ends when the loop exits
		// through an exception.
		isReceiving = true;
		try {
			while (this.keepReceiving) {
				listen();

				Thread.yield();
			}
		} finally {
			isReceiving = false;
		}
	}

	/**
	 * Listen for the connection to be received from the ESME. After receiving a new connectin it creates SMSCSession
	 * object and starts the session thread.
	 */
	private void listen() {
		try {
			myLogger.log(Level.FINER, "Listening for the messages on the channel.");
			Connection connection = null;
			// This is reset on every pass, so each accept waits at most acceptTimeout and the loop
			// rechecks keepReceiving between waits.
			serverConn.setReceiveTimeout(acceptTimeout);

			// Waits for some time for a connection request.
			connection = serverConn.accept();

			myLogger.log(Level.FINER, "Accepted the connection. Connection =" + connection);
			// A null connection means nothing arrived within the timeout.
			if (connection != null) {
				// Each accepted connection gets its own session, run on its own thread, so the
				// listener returns to accepting at once.
				SMSCSession smscSession = new SMSCSession(connection, this.smsServer);

				// create an instance of PDUProcessor object for this session.
				PDUProcessor processor = null;

				// assign a PDUProcessor to the session from the PDUProcessorFactory
				if (processorFactory != null) {
					processor = processorFactory.createPDUProcessor(smscSession, this.sizeOfCache);
					myLogger.log(Level.FINER, "Created a PDU Processor." + processor);

				}

				// set the PDUProcessor object to the session, it may be null.
				smscSession.setPDUProcessor(processor);

				// Runs the session.
				new Thread(smscSession).start();

				myLogger.log(Level.FINER, "Started the SMSC session thread.");

			} else {
				// acceptTimeout is in milliseconds, so 5000 is printed as 5 seconds.
				myLogger.log(Level.FINER,
						"No connection received. Waiting for another " + (acceptTimeout / 1000)
								+ " seconds to receive an ESME connection.");
			}
		} catch (InterruptedIOException e) {
			// This is fine.
			// A socket was not available during timeout.
		} catch (IOException e) {
			// Any other IO error ends the accept loop, but the server connection stays open until
			// stop is called.
			myLogger.log(Level.SEVERE, "The processing will be stopped. Reason:" + e.getMessage(), e);
			this.keepReceiving = false;
		}
	}

	/**
	 * Sets the PDUProcessorFactory for this listener. It is used to create the PDUProcessor of each
	 * <code>SMSCSession</code>. Hence this method is called first before <code>start</code> method is called.
	 * 
	 * @param processorFactory is an instance of the PDUProcessorFactory class. The processors it creates are used by
	 *                the SMSCSession class for handling the incoming PDU.
	 * @see PDUProcessor
	 * @see PDUProcessorFactory
	 */
	public void setPDUProcessorFactory(PDUProcessorFactory processorFactory) {
		// The factory is read on every accept, so only sessions accepted after this call use the
		// new factory.
		this.processorFactory = processorFactory;
	}
}
