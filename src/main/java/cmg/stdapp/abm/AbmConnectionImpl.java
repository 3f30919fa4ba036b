/*
 * One TCP link to an ABM server over a SocketChannel. connect() opens the link in blocking mode,
 * switches it to non-blocking, and sends the cease and established notifications. deliverMessage
 * frames a message with a two-byte length and writes it, asking the owning manager to connect
 * first if the socket is down. A reading error raises one lost notification and calls reconnect(),
 * which closes the socket and goes through the owner again.
 */
package cmg.stdapp.abm;

import cmg.mgmt.notification.NotificationId;
import cmg.protocols.abm.messages.AbmMessage;
import cmg.services.Services;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.UnknownHostException;
import java.nio.ByteBuffer;
import java.nio.channels.Channel;
import java.nio.channels.SocketChannel;
import java.util.logging.Level;
import java.util.logging.Logger;

public class 
    AbmConnectionImpl 
implements 
    AbmConnection 
{
    
    /**
     * Null until connect() runs. Only disconnect() checks for null, so the other methods that use
     * this field expect connect() to have run first.
     */
    private SocketChannel socket;
    private final String myHostname;
    private final int myPort;
    private final String myName;
    private final Logger myLogger;
    private final AbstractConnectionManager myOwner;
    /**
     * Starts as UNKNOWN and changes only through setConnectionStatus. Connecting and disconnecting
     * here do not update it.
     */
    private CONNECTION_STATUS connectionStatus;
    /**
     * Starts true, so no lost notification is sent before the first successful connect().
     * connect() clears it, and reportDisconnected() sets it again after notifying.
     */
    private boolean isReported = true;
            
    
    public AbmConnectionImpl
    (
        final AbstractConnectionManager aOwner,
        final String aName,
        final String aHostname, 
        final int aPort,
        final Logger aLogger
    )
    {
        this.myLogger = aLogger;
        this.myHostname = aHostname;
        this.myPort = aPort;
        this.myOwner = aOwner;
        this.myName = aName;
        
        this.connectionStatus = CONNECTION_STATUS.UNKNOWN;
    }

    @Override
    public void connect()
    throws IOException
    {
        this.socket = SocketChannel.open();
        InetSocketAddress sAddr = new InetSocketAddress(this.myHostname, this.myPort);
        // The channel connects while still blocking, so this call returns only once connected or
        // else throws. Non-blocking mode is set afterwards, so later writes may be partial.
        this.socket.connect(sAddr);
        this.socket.configureBlocking(false);

        if(this.myLogger.isLoggable(Level.FINER))
        {
            this.myLogger.finer
            (
                this.myName + " Connected to " + this.myHostname + ':' + this.myPort
            );
        }
       
        // The cease notification clears a lost-connection alarm before the established
        // notification is sent. Both use the connection name as their source.
        Services.notify
        (
          this.myName, 
          NotificationId.getNotificationId("ABM_CONN_LOST_CEASE"), 
          "Communication restored to :" + this.myHostname
        );
        this.isReported = false;

        Services.notify
        (
          this.myName, 
          NotificationId.getNotificationId("ABM_CONN_ESTAB_SUCC"), 
          "Communication restored to :" + this.myHostname
        );
    }

    /**
     * 
     * @param msg the message to send
     * @return true if successfully sent
     * @throws IOException
     */
    private boolean sendMessage
    (
        final AbmMessage msg
    )
    throws IOException
    {
        //Try to correct connection
        if (!this.socket.isConnected())
        {
            // Hands reconnection to the owning manager, passing it this connection. If the socket
            // still reports not connected afterwards, nothing is written.
            this.myOwner.connect(this, this.myName);
            
            // Still not connected 
            if (!this.socket.isConnected()) return false;
        }

        try
        {
            String data = msg.getMessage();
            byte[] dataBytes = null;
            // Frame: a 2-byte big-endian length followed by the bytes; e.g. 300 bytes give 0x01
            // 0x2C. Sizes use the encoded byte count.
            dataBytes = data.getBytes();
            // The length counts bytes encoded with the platform default charset, not characters,
            // so non-ASCII text gives a length larger than the string's length.
            int conLength = dataBytes.length;
            // Two bytes hold at most 65535, so a 70000-byte payload is refused rather than sent
            // with a wrapped length.
            if (conLength > 0xffff)
            {
                this.myLogger.severe("Message too long for frame: " + conLength + " bytes");
                return false;
            }
            byte[] conBytes = new byte[conLength+2];
            
            //length encoding...
            conBytes[0] = (byte)((conLength & 0xff00) >>> 8);
            conBytes[1] = (byte)(conLength & 0xff);
            
            // fill buffer starting at index 2
            System.arraycopy(dataBytes,0,conBytes,2,conLength);
            
            try 
            { 
                ByteBuffer buffer = ByteBuffer.wrap(conBytes);
                int nBytes = 0;
                while (buffer.hasRemaining())
                {
                    // A non-blocking write may send part of the buffer or nothing, so this loops
                    // until every byte is out, adding up the counts.
                    nBytes += this.socket.write(buffer);
                }
                
                if(this.myLogger.isLoggable(Level.FINER)){               
                    this.myLogger.finer("Sending message: " + data);
                }

                // Writes are repeated until the whole frame has been sent.
                if (nBytes == buffer.limit())
                {
                    /* everything was written */
                    return true;
                } 
                else
                {
                    this.myLogger.severe
                    (
                            "Sent " 
                            + nBytes 
                            + " should been " 
                            + buffer.limit()
                    );
                    return false;
                }
            } 
            catch (UnknownHostException e)
            {
                this.myLogger.severe("Could not send message. Not connected.");
                return false;
            } 
            catch (IOException e)
            {
                this.myLogger.severe("IOException:  " + e);
                return false;
            }
            
        }
    
        catch (Exception e)
        {
            // Catches anything else thrown while building or sending the frame, such as a runtime
            // exception from the message, and reports failure instead of propagating it.
            this.myLogger.severe("Could not send message. Not connected.");
            return false;
        }
        
    }

    private void disconnect()
    {
        try
        {
            // Only a connected channel is closed. A failed close is ignored, and the disconnect
            // line is logged either way.
            if ( this.socket != null && this.socket.isConnected() )
            {
                this.socket.close();
            }
        }
        catch (IOException ioe)
        {
            // do nothing..
        }
        finally
        {
            if(this.myLogger.isLoggable(Level.FINER))
            {
                this.myLogger.finer
                (
                    this.myName + " Disconnected from " + this.myHostname + ':' + this.myPort
                );
            }
        }
    }
    
    /* (non-Javadoc)
     * @see cmg.stdapp.abm.AbmConnection#reconnect()
     */
    @Override
    public void 
    reconnect()
    {
        disconnect();
        
        try
        {
            // A failed connect is logged only at FINER and is not rethrown. Callers learn of the
            // failure only through isConnected() or a later failed send.
            this.myOwner.connect(this, this.myName);
        }
        catch (IOException ioe)
        {
            if(this.myLogger.isLoggable(Level.FINER))
            {
                this.myLogger.finer
                (
                        this.myName + "> Failed to connect to " + this.myHostname + ':' + this.myPort
                );
            }
        }
    }
    
    @Override
    public Channel channel()
    {
        // Returns null before the first connect().
        return this.socket;
    }

    @Override
    public String getConnectionName()
    {
        return this.myName;
    }

    @Override
    public boolean deliverMessage
    (
        final AbmMessage aMessage
    )
    {
        boolean result = false;
        
        try
        {
            result = sendMessage(aMessage);            
            // Passes on the result of sendMessage. An IOException, for example from the owner's
            // connect, becomes false.
            return result ? true : false;
        }
        catch (IOException e)
        {
            return false;
        }
    }

    @Override
    public void 
    channelReadingError
    (
        final IOException e
    )
    {
        if(this.myLogger.isLoggable(Level.FINER)){
            this.myLogger.finer
            (
                "AbmConnection channel reading error, got exception "
                        + e.getMessage()
                        
            );
        }
        // Sends the loss notification before reconnecting. If the reconnect succeeds, connect()
        // clears isReported and sends the cease notification afterwards.
        this.reportDisconnected();
        this.reconnect();
    }

    @Override
    public void terminate()
    {
        disconnect();
        
    }

    @Override
    public boolean isConnected()
    {
        return this.socket.isConnected();
    }
    
    @Override
    public void setConnectionStatus(final CONNECTION_STATUS newStatus)
    {
        this.connectionStatus = newStatus;
    }
    
    @Override
    public CONNECTION_STATUS getConnectionStats()
    {
        return this.connectionStatus;
    }

    /**
     * This is invoked when the connection to a specific host has been lost.
     * needed to make sure we do not send multiple "connection lost" notifications for the same host.
     */
    @Override
    public void reportDisconnected()
    {
        // Sends at most one lost notification per outage. Repeat calls do nothing until connect()
        // succeeds again.
        if ( !this.isReported )
        {
            //Raise an alarm due to connection lost
            Services.notify
            (
               this.myName, 
               NotificationId.getNotificationId("ABM_CONN_LOST"),
               this.myHostname
            );
            
            this.isReported = true;
        }
    }
}
