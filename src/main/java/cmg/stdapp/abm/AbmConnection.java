package cmg.stdapp.abm;

import cmg.protocols.abm.messages.AbmMessage;

import java.io.IOException;
import java.nio.channels.Channel;

/**
 * One connection to an ABM server, as used by the connection managers.
 */
public interface 
    AbmConnection
{
    /**
     * UNKNOWN until a manager sets it; the implementation never changes it on its own.
     */
    public enum CONNECTION_STATUS
    {
        UNKNOWN,
        OK,
        BROKEN
    }
    
    /**
     * Try to connect with remote server
     * @throws IOException
     */
    void
    connect()
    throws IOException;
    
    /**
     * @return channel used in implementing fail over
     */
    Channel channel();
    
    /**
     * Try to deliver message.
     * @param aMessage message to be delivered.
     * @return true if successfully delivered
     */
    boolean deliverMessage(final AbmMessage aMessage);
    
    /**
     * Channel reading error occured, clean up 
     */
    void channelReadingError(IOException e);
    
    String getConnectionName();
    
    /**
     * close connection
     */
    void terminate();
    
    /**
     * Reports wether the current connection is connected or not
     * @return TRUE if connected, FALSE otherwise.
     */
    boolean isConnected();
    
    /**
     * Tries to reconnect to the ABM server
     */
    void reconnect();
    
    /**
     * Set connection status information
     */
    void setConnectionStatus(final CONNECTION_STATUS newStatus);
    
    /**
     * Gets connection status information
     */
    CONNECTION_STATUS getConnectionStats();
    
    /**
     * Raises the connection lost alarm at most once per established connection.
     */
    public void reportDisconnected();
}
