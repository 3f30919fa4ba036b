/*
 * Accepts TCP connections on one server socket and hands each one, wrapped in a TcpConnection, to
 * a ConnectionConsumer. run blocks in an accept loop on the calling thread until accept fails.
 * close clears connected first, so the resulting exception is not logged as an error. The consumer
 * gets notifyClose whenever run exits.
 */
package cmg.util.socket;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.logging.Level;
import java.util.logging.Logger;

public class TcpListener implements Runnable {

	protected ServerSocket server;

	private final InetAddress bindAddress;

	protected final int port;

	protected final int backlog;

	protected final ConnectionConsumer consumer;
	protected final Logger logger;

	boolean connected = false;

	public TcpListener(int port, ConnectionConsumer consumer, Logger logger) throws IOException {
		// A null bind address means any local address, and the backlog defaults to 10.
		this(port, null, 10, consumer, logger);
	}

	public TcpListener(int port, InetAddress bindAddress, ConnectionConsumer consumer, Logger logger)
			throws IOException {
		this(port, bindAddress, 10, consumer, logger);
	}

	public TcpListener(int port, InetAddress bindAddress, int backlog, ConnectionConsumer consumer, Logger logger)
			throws IOException {
		if (consumer == null) {
			throw new IllegalArgumentException("Connection Consumer must not be null");
		}

		this.port = port;
		this.bindAddress = bindAddress;
		this.backlog = backlog;
		this.consumer = consumer;
		// A null logger falls back to an anonymous one.
		this.logger = (logger == null) ? Logger.getAnonymousLogger() : logger;
		// The socket is bound here, so a busy port fails in the constructor rather than in run.
		server = new ServerSocket(port, backlog, bindAddress);
		connected = true;
		this.logger.info("Started " + server);
	}

	public void restart() throws IOException {
		server = new ServerSocket(port, backlog, bindAddress);
		logger.fine("Restarted " + server);
	}

	public void close() throws IOException {
		logger.fine("Closing " + server);
		connected = false;
		server.close();
	}

	@Override
	public void run() {
		logger.fine("Running " + server);
		TcpConnection currentConn = null;

		try {
			while (true) {
				Socket socket = server.accept();

				currentConn = new TcpConnection(socket, logger);
				try {
					consumer.accepted(currentConn);
				} catch (Throwable t) {
					logger.log(Level.SEVERE, "Connection consumer threw exception", t);
				}
			}
		} catch (IOException e) {
			// An unexpected failure closes the last accepted connection and the listener itself.
			if (connected) {

				logger.log(Level.SEVERE, "IO Exception on " + server, e);
			}
			if (connected) {
				try {
					if (currentConn != null) {
						currentConn.close();
					}
					close();
				} catch (IOException f) {
					logger.log(Level.SEVERE, "TCP Listener could not be closed", f);
				}
			}
		} finally {
			consumer.notifyClose();
		}

	}

	@Override
	public String toString() {
		return "TcpListener " + server;
	}

}
