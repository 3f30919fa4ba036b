package cmg.stdapp.abm50;

import cmg.protocols.abm.messages.AbmMessage;

import java.io.IOException;
import java.nio.channels.Channel;

/**
 * Implementations are handed out and returned by ConnectionPool; owner list id and status are set
 * by the pool.
 */
public interface AbmConnection {

	/**
	 * Establish a connection to a remote ABM master
	 * @throws IOException when connection fails
	 */
	void connect() throws IOException;

	/** Reconnect to an ABM master, terminates an existing connection if necessary */
	void reconnect();

	/** 
	 * Getter for the channel
	 * @return the channel for the connection
	 */
	Channel channel();

	/**
	 * Delivers a message to remote ABM master
	 * @param message the ABM message
	 * @return a status code as a string
	 */
    String deliverMessage(AbmMessage message);

	/**
	 * Processes a response from a ABM master
	 * @param response the response bytes from ABM master
	 */
    void handleResponse(byte[] response);
    
	/**
	 * Handles a channel reading error
	 * @param e exception from channel reading
	 */
    void channelReadingError(IOException e);

    /** 
     * Return the name of the connection
     * @return the name of the connection
     */
    String getConnectionName();

    /**
     * Terminates the connection, closes the channel
     */
    void terminate();
	
    /**
     * Returns connection status
     * @return connection status
     */
    boolean isConnected();

    /**
     * Method for ListOwner instance
     * @param name the id of the owner list
     */
	void setOwnerListId(int name);

	/**
	 * Method for ListOwner instance
	 * @return id of owner list
	 */
	int getOwnerListId();

	/**
	 * Enumeration used for checking the status of each connection.
	 * <br>Initially every connection has a UNKNOWN status.
	 * <br>A broken connection will have BROKEN status.
	 * <br>A healthy connection will have OK status.
	 *
	 */
	enum CONNECTION_STATUS {UNKNOWN, OK, BROKEN };
	/**
	 * used by Connection Pool to set the connection status of the AbmConnection.
	 * @param state the new connection status
	 */
	void setConnectionStatus(CONNECTION_STATUS state);

	/**
	 * used by Connection Pool to get the connection status of the AbmConnection. 
	 * @return connection status of the AbmConnection.
	 */
	CONNECTION_STATUS getConnectionStats();

	/**
	 * used by ABM Connection after it failed to connect to ABM server and
	 * re-connection also has failed. It will set the connection status as BROKEN. 
	 */
	void reportDisconnected();
	
	/** Getter for the timeout period
	 * @return the timeout period
	 */
	long getMyTimeout();

	/**
	 * Delivers a message to remote ABM master
	 * @param message the ABM message
	 * @param timeout optional overriding timeout for the message
	 * @return a status code as a string
	 */
	String deliverMessage(AbmMessage message, long timeout);
}
