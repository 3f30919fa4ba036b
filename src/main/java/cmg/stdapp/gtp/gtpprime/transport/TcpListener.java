/*
 * Accepts TCP connections on a fixed port and hands each one, wrapped in a TcpConnection, to a
 * ConnectionConsumer. The server socket is bound in the constructor. run then loops on accept
 * until accept or connection setup throws. close clears connected before closing the server
 * socket, so the accept failure that follows counts as a requested shutdown rather than an error.
 * Every exit from run calls notifyClose on the consumer.
 */
package cmg.stdapp.gtp.gtpprime.transport;

import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.logging.Level;
import java.util.logging.Logger;

public class TcpListener implements Runnable {

    /**
     * Read timeout in milliseconds applied to each accepted socket; when it expires,
     * TcpConnection.readMessage returns the bytes read so far instead of blocking.
     */
    private static final int READ_TIME_OUT = 30000;
    protected final ConnectionConsumer consumer;
    protected ServerSocket server;
    protected final int port;
    boolean connected = false;
    protected final Logger logger;

    public TcpListener(final int port, final ConnectionConsumer consumer, final Logger logger)
            throws IOException {
        if (consumer == null) {
            throw new IllegalArgumentException("Connection Consumer must not be null");
        }
        this.port = port;
        this.consumer = consumer;
        this.logger = logger == null ? Logger.getAnonymousLogger() : logger;
        this.server = new ServerSocket(port);
        // Set only after the bind succeeds; run relies on it to tell a requested close from a
        // failure.
        this.connected = true;
        this.logger.info("Started " + String.valueOf(this.server));
    }

    public void close() throws IOException {
        logger.fine("Closing " + this.server);
        this.connected = false;
        this.server.close();
    }

    @Override
    public void run() {
        logger.fine("Running " + this.server);
        TcpConnection connection = null;
        try {
            while (true) {
                logger.log(Level.FINE, "TCPListener : server ready to accept message");
                final Socket socket = this.server.accept();
                socket.setSoTimeout(READ_TIME_OUT);
                // Kept outside the loop so that, on failure, the most recently accepted connection
                // is closed even though the consumer already holds it.
                connection = new TcpConnection(socket, logger);
                consumer.accepted(connection);
            }
        } catch (final IOException e) {
            if (this.connected) {
                logger.log(Level.SEVERE, "IO Exception on " + this.server, e);
            }
            if (this.connected) {
                try {
                    if (connection != null) {
                        connection.close();
                    }

                    this.close();
                } catch (IOException ex) {
                    logger.log(Level.SEVERE, "TCP Listener could not be closed", ex);
                }
            }
        } finally {
            this.consumer.notifyClose();
        }
    }

    @Override
    public String toString() {
        return "TcpListener " + this.server;
    }
}
