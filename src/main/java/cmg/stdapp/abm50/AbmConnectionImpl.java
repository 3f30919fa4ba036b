package cmg.stdapp.abm50;

import cmg.mgmt.notification.NotificationId;
import cmg.protocols.abm.messages.AbmMessage;
import cmg.services.Services;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.nio.channels.Channel;
import java.nio.channels.SocketChannel;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * One pooled connection that sends length-prefixed messages and blocks the caller until
 * handleResponse, a read failure, a timeout or terminate releases it on mutex.
 */
public class AbmConnectionImpl implements AbmConnection{
    
    //----------------------------------------------------------------------------------
    //Variables
    //----------------------------------------------------------------------------------
    private SocketChannel socket;
  
    private final String myHostname;
    private final int myPort;
    private long myTimeout;
    private String myName;
    
    private Logger myLogger;
    private ConnectionPool myOwner;
    private final Object mutex = new Object();
    
    /**
     * Reassembly buffer for a reply that arrives across several reads; empty means the next chunk
     * begins with the two-byte length header.
     */
    private StringBuilder myMessage = new StringBuilder();
    private int myWantedMessageLength = 0;
    private int myReceivedLength = 0;
    
    /**
     * Cleared by handleResponse or failureResponse while deliverMessage waits; still true after
     * the wait means no reply arrived in time.
     */
    private boolean waitingForResponse = false;
    private String myResponse;
    
    private int ownerListId;
    private CONNECTION_STATUS connectionStatus;
    
    //----------------------------------------------------------------------------------
    //Constructor
    //----------------------------------------------------------------------------------
    public AbmConnectionImpl(ConnectionPool owner, String connectionName, 
                             String hostname, int port, long timeout, Logger logger) 
    {
        myLogger = logger;
        myHostname = hostname;
        myPort = port;
        myOwner = owner;
        myTimeout = timeout;
        myName = connectionName;
        ownerListId = -1;
        connectionStatus = CONNECTION_STATUS.UNKNOWN;
    }
    
    //----------------------------------------------------------------------------------
    //Main
    //----------------------------------------------------------------------------------
    /**
     * Connect to the configured host and port
     * @throws IOException
     */
    public void connect() throws IOException {
        //Connect
        socket = SocketChannel.open();
        InetSocketAddress address = new InetSocketAddress(myHostname, myPort);
        socket.connect(address);
        
        //Set to non-blocking
        socket.configureBlocking(false);
        if (myLogger.isLoggable(Level.FINER)) {
            myLogger.finer(myName + " Connected to " + myHostname +
                ':' + myPort);
        }
        
        // The lost-cease notification is sent on every successful connect, not only after a prior
        // loss.
        Services.notify(myName, NotificationId.getNotificationId(
            "ABM_CONN_LOST_CEASE"), 
            "Communication restored to :" + myHostname);
        Services.notify(myName, NotificationId.getNotificationId(
            "ABM_CONN_ESTAB_SUCC"), 
            "Communication restored to :" + myHostname);
        
        connectionStatus = CONNECTION_STATUS.OK;
    }
    
    /**
     * Sends a message to the periphery
     */
   private boolean sendMessage(AbmMessage temp) {
    
        //Send the message
        String message = temp.getMessage();
        // The prefix holds the encoded byte count as an unsigned 16-bit value.
        byte[] temp2 = message.getBytes();
        short messageLength = (short) temp2.length;
        byte[] temp1 = new byte[temp2.length + 2];

        // Big-endian length header, e.g. 300 bytes gives bytes 0x01, 0x2C.
        temp1[0] = (byte) ((messageLength & 0XFF00) >>> 8);
        temp1[1] = (byte) (messageLength & 0XFF);
        // Copies the whole encoded payload after the header.
        System.arraycopy(temp2, 0, temp1, 2, temp2.length);
 
        try {
            int writebytes;
            ByteBuffer bb = ByteBuffer.wrap(temp1);
            // The channel is non-blocking, so write may accept only part of the buffer; writes
            // are repeated until the whole frame has been sent.
            writebytes = 0;
            while (bb.hasRemaining()) {
                writebytes += socket.write(bb);
            }
            if (myLogger.isLoggable(Level.FINER)) {
                myLogger.finer("Sending message: " + message);
            }
            if (writebytes != bb.limit()) {
                myLogger.severe("Sent " + writebytes + " should been " +
                    bb.limit());
                return false;
            }
        } 
        catch (IOException e) {
            myLogger.severe("IOException:  " + e);
            return false;
        }
        connectionStatus = CONNECTION_STATUS.OK;
        return true;   
    }
    
    /**
     * Close connection
     */
    private void disconnect() {
        try {
            if ((socket!=null)&&(socket.isConnected())) {
                socket.close();
            }
        }
        catch (IOException e) {
            //Neglect
        }
        finally {
            // Dropping any half-assembled reply keeps stale bytes from being read as the header of
            // the next reply after reconnecting.
            myMessage.delete(0, myMessage.length());
            if (myLogger.isLoggable(Level.FINER)) {
                myLogger.finer(myName + "> Disconnected.");
            }
        }
    }
    
    /**
     * Ask owner to reconnect us
     */
    public void reconnect() {
        disconnect();
        try {
            myOwner.connect(this);
        }
        catch (IOException e) {
            if (myLogger.isLoggable(Level.FINER)) {
                myLogger.finer(myName +
                    "> Failed to connect to " + myHostname + ':'
                                                          + myPort);
            }
        }
    }//end reconnect()
    
    /**
     * Returns the channel (for the connection manager to use)
     */
    public Channel channel() {
        return socket;
    }
    
    /**
     * Sends a message to the periphery and waits for its response
     * @param message The message to send
     * @return The response, "Timeout" or "WritingError"
     */
    public String deliverMessage(AbmMessage message) {
        try {
            //Synchronize to avoid one thread sending a message while another waits
            synchronized(mutex) {
                // Cleared first so a notify left over from an earlier exchange does not count as
                // this reply.
                waitingForResponse = false;
                if (sendMessage(message)==true) {
                    waitingForResponse = true;
                    // wait releases mutex, letting the reader thread enter its synchronized block
                    // to post the reply; a spurious wakeup ends the wait early.
                    mutex.wait(myTimeout);
                    if (waitingForResponse) {
                        // Still waiting means no reply or failure arrived within myTimeout, so the
                        // connection is dropped and reconnected.
                        responseTimeout(message);
                        return "Timeout";
                    }
                    else {
                        return myResponse;
                    }
                }
                else {
                    // Write failure marks the connection broken and falls through to
                    // "WritingError"; an interrupt during the wait also ends with "WritingError".
                    fail(message);
                }
            }
        }
        catch (InterruptedException e){
            //Nothing to do;
        }
        return "WritingError";
    }
    
    /** Handles messages received from the Periphery on the given connection.
     *     Note that we don't receive the whole response at one particular 
     *     time. Therefore here we handle the response in parts, ie for 
     *     example we do something like:
     *      -Received reply header part of the message.
     *         From this part we extract the length of the reply.
     *         Based on the length we determine if we have received the whole 
     *         message. If this is not the case we wait for the next set of 
     *         bytes. After each set of bytes we test if we received the whole 
     *         message or even more. The first two bytes of the message 
     *         represent the length of the rest of the message.
     */
    public void handleResponse(byte[] temp)  {
        
        // An empty buffer means this chunk opens a new reply, so its first two bytes are the
        // length header; a chunk shorter than two bytes throws here.
        if(myMessage.length() == 0) {
            //Contains the message length
            myWantedMessageLength = ((temp[0] & 0xFF) << 8) + (temp[1] & 0xFF);
            // Bytes are decoded with the platform charset; completion is judged on the raw byte
            // count.
            myMessage.append(new String(temp, 2 , temp.length-2));
            myReceivedLength = temp.length - 2;
            if (myLogger.isLoggable(Level.FINER)) {
                StringBuilder debugMessage = 
                    new StringBuilder("Received ").append(temp.length);
                debugMessage.append(" bytes starting with [")
                .append(String.valueOf(temp[0]));
                debugMessage.append(",")
                .append(String.valueOf(temp[1]))
                .append("] computed length ");
                debugMessage.append(myWantedMessageLength);
                myLogger.finer(debugMessage.toString());
            }
        }
        else {
            //This is a second iteration
            myMessage.append(new String(temp));
            myReceivedLength += temp.length;
       }
        // Exact match completes the reply; a chunk holding the tail of one reply and the start of
        // the next lands in the error branch instead.
        if (myReceivedLength == myWantedMessageLength) {
            //We received a whole message
            myResponse = myMessage.toString();
            myMessage.delete(0,myMessage.length());
            if (myLogger.isLoggable(Level.FINER)) {
                myLogger.finer("Received: " + myResponse);
            }

            // Setting the flag and notifying under mutex ensures the waiting sender sees the reply
            // set just above.
            synchronized(mutex) {
                waitingForResponse = false;
                mutex.notify();
            }
        }
        else if(myReceivedLength > myWantedMessageLength) {
            //More data received than the header announced
            String errorMessage = myMessage.toString();
            myMessage.delete(0,myMessage.length());
            // The waiting sender gets "ReadingError" rather than the oversized data.
            failureResponse("ReadingError");
            if (myLogger.isLoggable(Level.FINER)) {
                myLogger.finer("Received: " + errorMessage);
            }
            myLogger.severe(
                    "Corrupt message. Message longer than message" +
                    "header indicates.");
        }
        else {
            if (myLogger.isLoggable(Level.FINER)) {
                StringBuilder text = new StringBuilder();
                text.append("Received incomplete message.")
                    .append(" Waiting for ");
                text.append(
                        myWantedMessageLength - myReceivedLength);
                text.append(" more bytes.");
                text.append(" Received message: ").append(myMessage);
                myLogger.finer(text.toString());
            }
        }
    }
    
    /** Sending failed, mark the connection as broken
     */
    private void fail(AbmMessage message) {
        if (myLogger.isLoggable(Level.FINER))
            myLogger.finer("AbmConnection failed to send message " + message.getId());
        
        connectionStatus =  CONNECTION_STATUS.BROKEN;
    }
    
    /**
     * A channel reading error was encountered. The connection is down
     * so we try to reconnect.
     * @param err Error
     */
    public void channelReadingError(IOException err) {
        if (myLogger.isLoggable(Level.FINER))
            myLogger.finer("AbmConnection channel reading error, got exception " + 
                           err.getMessage());

        Services.notify(myName, NotificationId.getNotificationId("ABM_CONN_LOST"),
                        myHostname);
        // Releases a blocked sender with "ReadingError" before the reconnect drops the socket.
        failureResponse("ReadingError");
        reconnect();
    }
    
    /**
     * Deals with response timeout
     */
    private void responseTimeout(AbmMessage message) {
        if (myMessage.length() > 0) {
            myLogger.severe(myName + " message timeout." 
                          + " Sent message " + message.getMessage() + "."
                          + " Partially received response "
                          + myMessage.toString());
        }
        else {
            myLogger.severe(myName + " message timeout."
                          + " Sent message " + message.getMessage() + "."
                          + " No response received.");
        }
        // Reconnecting also clears the partial reply so a late reply is not taken as the answer to
        // the next message.
        reconnect();
    }
    
    public void terminate() {
        disconnect();
        // Wakes a blocked sender, which then sees waitingForResponse still true and treats it as a
        // timeout.
        synchronized(mutex) {
            mutex.notify();
        }
    }

    /**
     * The waiting flag and response are set outside mutex, before the notify inside it.
     */
    private void failureResponse(String pMessage) {
        waitingForResponse = false;
        myResponse = pMessage;
        synchronized(mutex) {
            mutex.notify();
        }
    }
    
    public String getConnectionName() {
        return myName;
    }
    
    public boolean isConnected() {
        // Throws if called before connect has created the socket.
        return socket.isConnected();
    }

    public void setOwnerListId(int ownerListId) {
        this.ownerListId = ownerListId;        
    }

    public int getOwnerListId() {
        return ownerListId;
    }//end getOwnerListId()
    
    public void setConnectionStatus(CONNECTION_STATUS connectionStatus) {
        this.connectionStatus = connectionStatus;
    }//end setConnectionStatus()
    
    public CONNECTION_STATUS getConnectionStats() {
        return this.connectionStatus;
    }//end getConnectionStats()
    
    public void reportDisconnected() {
        Services.notify(myName, NotificationId.getNotificationId(
                "ABM_CONN_LOST"), 
                myHostname);    
    }//end reportDisconnected()
    
    public long getMyTimeout() {
        return myTimeout;
    }//end getMyTimeout()
    
    /**
     * Swaps the shared timeout outside mutex, so concurrent calls on this connection can restore
     * each other's value.
     */
    public String deliverMessage(AbmMessage message, long timeout) {
        long oldTimeout = this.myTimeout;
        this.myTimeout = timeout;
        String result = deliverMessage(message);
        this.myTimeout = oldTimeout;
        return result;
    }//end deliverMessage()
    
}//end class
