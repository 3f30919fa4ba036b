package cmg.stdapp.container.replication;

import cmg.util.socket.TcpConnection;

import java.io.IOException;
import java.net.InetAddress;
import java.net.URI;
import java.nio.ByteBuffer;
import java.util.logging.Logger;

/**
 * Implements the connection interface for socket based connections, using
 * TcpConnection to do the actual work and adding some magic packaging
 * (command-id).
 */
public class SocketConnection implements Connection {

    /** connection used */
    private final TcpConnection connection;

    /** message buffer */
    private ByteBuffer messageBuffer = null;

    /** reply buffer */
    private ByteBuffer replyBuffer = null;

    /** command-id */
    private int commandId = 1;

    /**
     * Creates a new <code>SocketConnection</code> instance.
     * 
     * @param anURI
     *            URI of remote peer
     * @param logger
     */
    public SocketConnection(URI anURI, Logger logger) throws IOException {
        connection = new TcpConnection(InetAddress.getByName(anURI.getHost()), anURI
                .getPort(), logger);
    }

    @Override
    public byte callRemote(ByteBuffer commandMessage, ByteBuffer response) throws IOException {
	// This variant sends the command and copies the whole reply into the caller's buffer; it
	// always returns 0, and a reply larger than the remaining space throws
	// BufferOverflowException.
	connection.writeMessage(commandMessage);
	response.put(connection.readMessage());
	return 0;
    }
    
    /** {@inheritDoc} */
    public ByteBuffer callRemote(ByteBuffer commandMessage)
            throws IOException {

        // send the command message
        connection.writeMessage(commandMessage);

        // The reply buffer is reused for every call on this connection, so a buffer returned by an
        // earlier call is overwritten by the next one.
        ByteBuffer replyBuffer = getReplyBuffer();
        replyBuffer.clear();
        // The returned buffer replaces the cached reply buffer, so a larger buffer handed back by
        // the read is kept for later calls.
        this.replyBuffer = connection.readMessage(replyBuffer);
	return this.replyBuffer;
    }

    /** {@inheritDoc} */
    public ByteBuffer callRemote(ByteBuffer[] commandBuffers)
            throws IOException {

        // send the command message
        connection.writeMessage(commandBuffers);

        ByteBuffer replyBuffer = getReplyBuffer();
        replyBuffer.clear();
        this.replyBuffer = connection.readMessage(replyBuffer);
	return this.replyBuffer;
    }

    /** {@inheritDoc} */
    public void close() {
        connection.close();
    }

    /** {@inheritDoc} */
    public boolean isClosed() {
        return !connection.isConnected();
    }

    /** {@inheritDoc} */
    public ByteBuffer getMessageBuffer() {
        if (messageBuffer == null)
            messageBuffer = ByteBuffer.allocate(4096);
        return messageBuffer;
    }

    /** {@inheritDoc} */
    public ByteBuffer getReplyBuffer() {
        if (replyBuffer == null)
            replyBuffer = ByteBuffer.allocate(4096);
        return replyBuffer;
    }

    /** {@inheritDoc} */
    public int getNextCommandId() {
        // Pre-increment means the first id handed out is 2, not 1. The counter is not
        // synchronized, so one connection must not be shared between threads.
        return ++commandId;
    }

}
