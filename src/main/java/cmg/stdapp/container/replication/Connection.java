package cmg.stdapp.container.replication;

import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * Interface to a connection used for replication messages.
 * 
 * 
 */
public interface Connection {

	/**
	 * Use the container's internal replication message buffer to call a remote
	 * replication method. The intRepl operator can then send mapevents and map
	 * events can be injected to the container using
	 * injectReplMessage(Container).
	 * 
	 * @param message
	 * @param reply
	 * @return
	 * @throws IOException
	 */
	public abstract byte callRemote(final ByteBuffer message, ByteBuffer reply) throws IOException;

	/**
	 * Use the container's internal replication message buffer to call a remote
	 * replication method. The intRepl operator can then send mapevents and map
	 * events can be injected to the container using
	 * injectReplMessage(Container).
	 * 
	 * @param message
	 * @return
	 * @throws IOException
	 */
	public abstract ByteBuffer callRemote(ByteBuffer message) throws IOException;

	/**
	 * Use the container's internal replication message buffer to call a remote
	 * replicatio method. The intRepl operator can then send mapevents and map
	 * events can be injected to the container using
	 * injectReplMessage(Container).
	 * 
	 * @param message
	 * @return
	 * @throws IOException
	 */
	public abstract ByteBuffer callRemote(ByteBuffer[] message) throws IOException;

	/**
	 * Closes the connection.
	 */
	public abstract void close();

	/**
	 * Returns true if the connection is closed.
	 * 
	 * @return
	 */
	public abstract boolean isClosed();

	/**
	 * Status byte values for replies. Gaps in the numbering are allowed, but each value must stay
	 * the same on both peers.
	 */
	static final public byte OK = 0;

	static final public byte NO_REPLY = 1;

	static final public byte NOT_FOUND = 2;

	static final public byte VERSION_ERR = 8;

	static final public byte NO_SUCH_COMMAND = 9;

	/**
	 * Generic failure status, kept separate from the more specific error codes above.
	 */
	static final public byte ERROR = 10;
	
	/**
	 * Returns the connection message buffer. This buffer can be used for sending data.
	 * @return
	 */
	public ByteBuffer getMessageBuffer();

	/**
	 * Returns the reply buffer.
	 * @return
	 */
	public ByteBuffer getReplyBuffer();

	/**
	 * Returns a next command id. This can be used if the connection is used by multiple threads to ensure that commands and replies are matched correctly.
	 * @return
	 */
	public int getNextCommandId();

}
