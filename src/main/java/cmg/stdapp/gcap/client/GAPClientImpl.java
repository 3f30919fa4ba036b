package cmg.stdapp.gcap.client;

import cmg.mgmt.notification.NotificationId;
import cmg.protocols.gap.messages.ConnectMessage;
import cmg.protocols.gap.messages.GapMessage;
import cmg.protocols.gap.messages.MessageFactory;
import cmg.services.Services;
import cmg.services.mapevent.MapEvent;
import cmg.services.mapevent.MapEventFactory;
import cmg.stdapp.gcap.Gcap;
import cmg.util.timeouthandler.ExpireAction;
import cmg.util.timeouthandler.TimeStamp;
import cmg.util.timeouthandler.TimeStampFactory;
import cmg.util.timeouthandler.TimeWatcher;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.channels.Channel;
import java.nio.channels.SocketChannel;
import java.rmi.server.UID;
import java.util.Collection;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * This class implements the GAPClient interface. It sends GAP messages over a
 * non-blocking socket channel and correlates the responses with the pending
 * requests. The getName method can be used for an indication of the client.
 */
public class GAPClientImpl implements GAPClient {

	/**
	 * Default name stem; each instance appends its own number from globalClientNr, e.g.
	 * "GCAPClient_0", then "GCAPClient_1".
	 */
	private static final String CLIENT_ID_PREFIX = "GCAPClient_";

	/**
	 * Every session id starts with this stem and is followed by a fresh UID, so each connect
	 * yields a distinct session.
	 */
	private static final String SESSION_PREFIX = "EMM_Online:GCAP:";

	/**
	 * Step handed to CyclicNumberGenerator for successive message numbers.
	 */
	private static final long INCR_NUMBER = 2;

    /**
     * The socket channel that this client will be used for.
     */
    private SocketChannel socket;

    /**
     * The pending requests as hashtable between correlation id and message.
     */
    private final Map<String, GapMessage> pendingRequests;
    
    /**
     * Keyed by the same correlation id as pendingRequests; both maps are changed together under
     * pendingLock so an entry never exists in one without the other.
     */
    final Map<String, TimeStamp> pendingRequestTimestamps;

    /**
     * The received responses as a vector of messages.
     */
    final List<GapMessage> recievedResponses;

    /**
     * The state of the input buffer
     */
    private ReadState readState;

    /**
     * The host name ip-address to the socket connected to.
     */
    private final String theHostname;

    /**
     * The port number of the socket that was connected to.
     */
    private final int thePort;

    /**
     * The session id of this connection.
     */
    private String sessionId;

    /**
     * The name of this client.
     */
    private String clientId;

    /**
     * Generator of unique message numbers.
     */
    private final NumberGenerator numGenerator;

    /**
     * Must be set before the first sendMessage, channelReadingError or response with a known
     * stamp, since those call it without a null check.
     */
    private TimeWatcher timeoutWatcher;

    /**
     * Must be set before the first sendMessage, which creates a time stamp for every request.
     */
    private TimeStampFactory timeStampFactory;

    /**
     * The message timeout action for the pending messages
     */
    private final ExpireAction<Object> messageTimeoutAction;

    /**
     * Creates a new instance of GAPClientImpl.
     *
     * @param theHostname
     *            The IP host name or IP v4 address to the server to connect to.
     * @param thePort
     *            The port number.
     * @param myLogger
     *            The logger to use.
     */
    public GAPClientImpl(final String theHostname, final int thePort, Logger myLogger) {
    	// Assigned first because the logger field is declared further down and every later method
    	// logs through it.
    	this.myLogger = myLogger;
    	
        // Guards the pairing of pendingRequests and pendingRequestTimestamps; the Hashtables only
        // make single calls atomic, not the put/remove pairs.
        pendingLock = new Object();

        this.theHostname = theHostname;
        this.thePort = thePort;

        // The state of reading the input buffer, default is that
        // the message header is to be read.
        readState = new ReadState();

        // Numbers restart on each connect through reset(), so correlation ids stay unique only
        // because the session id also changes.
        numGenerator = new CyclicNumberGenerator(INCR_NUMBER);

        // The maps used are synchronized so that the application
        // can access information about the requests.
        pendingRequests = new Hashtable<String, GapMessage>();

        // Each entry is removed either by a response, by the timeout action, by a failed write or
        // on connection loss, whichever comes first.
        pendingRequestTimestamps = new Hashtable<String,TimeStamp>(); 
        
        // Filled by the reading side and by the timeout action and drained by getResponseMessages,
        // so it must be a synchronized list.
        recievedResponses = new Vector<GapMessage>();
        messageTimeoutAction = new MessageTimeoutAction();
        
        // The counter is volatile but ++ is not atomic, so two clients built at once can get the
        // same default name.
        clientId = CLIENT_ID_PREFIX + globalClientNr++;
    }
    
    /**
     * Shared by all instances; only used to build default client names.
     */
    private static volatile int globalClientNr = 0;

	final Object pendingLock;
    
    Logger myLogger; 

    /**
     * Factory for the per-request time stamps that drive the message timeout.
     */
    public void setTimeStampFactory(final TimeStampFactory timeStampFactory) {
        this.timeStampFactory = timeStampFactory;
    }

    /**
     * Watcher that fires messageTimeoutAction for each request sent in full.
     */
    public void setMessageWatcher(final TimeWatcher timeoutWatcher) {
        this.timeoutWatcher = timeoutWatcher;
    }
    
    /**
     * Get the read state for this client.
     *
     * @return The state that the input buffer is currently in.
     */
    public ReadState getReadState() {
        return this.readState;
    }

    /**
     * Moves all received responses into the given collection.
     *
     * @return The given collection with the responses added.
     * @param responseMessages
     *            The collection to add the responses to.
     */
    public Collection<GapMessage> getResponseMessages(Collection<GapMessage> responseMessages) {
    	
        // Another thread may empty the list between size() and remove(0); that race surfaces as
        // ArrayIndexOutOfBoundsException and ends the drain early.
        try {
        while (this.recievedResponses.size() != 0) {
            // Remove the first message in the list and add it to
            // the next iteration of responses.
            responseMessages.add(this.recievedResponses.remove(0));
        }
        } catch (ArrayIndexOutOfBoundsException e) {
        	myLogger.severe("Could not get all responses.");
		}
        return responseMessages;
    }

    /**
     * Sends a message to the connected server.
     *
     * @param aMessage
     *            The message to be sent.
     * @return true if the whole message was written, false otherwise.
     * @throws IOException
     */
    public boolean sendMessage(final GapMessage aMessage) throws IOException {

        boolean didSend = false;
        // every request must contain a number to allow
        // correlation of the responses.
        if (aMessage.getClass() != ConnectMessage.class) {
            // ConnectMessage keeps its own number; every other request gets the next generated one
            // before its correlation id is built from it.
            aMessage.setNumber(this.numGenerator.getNextNumber());
        }
        // Must follow the numbering above because the correlation id is session id plus ":" plus
        // the number.
        setCorrelationId(aMessage);

        String msgAsString = aMessage.buildMessage().toString();
        // Encoded with the platform default charset.
        ByteBuffer byteBuffer = ByteBuffer.wrap(msgAsString.getBytes());

        // Save the message so that when we get a response we can correlate
        // it to the correct message.
        final String correlationId = aMessage.getCorrelationId();
        TimeStamp timeStamp = null;
        // The request is registered before writing, so a response that arrives quickly still finds
        // it.
        synchronized (pendingLock) {
            this.pendingRequests.put(correlationId, aMessage);
            timeStamp = timeStampFactory.createTimeStamp(messageTimeoutAction);
            pendingRequestTimestamps.put(correlationId, timeStamp);
        }
        try {
            // A non-blocking write may send only part of the buffer; the remaining bytes are
            // written until the whole message has gone out.
            int written = 0;
            while (byteBuffer.hasRemaining()) {
                written += this.socket.write(byteBuffer);
            }
            if (written == byteBuffer.limit()) {

                if (this.myLogger.isLoggable(Level.FINER)) {
                    final StringBuilder messageToPrint = 
                        new StringBuilder(getName()).append(" Session: ").append(sessionId);
                    messageToPrint.append(". Message sent to: ")
                        .append(this.getHostname()).append(':').append(this.getPort())
                        .append('\n').append(" Content:").append('\n').append(msgAsString);
                    myLogger.finer(messageToPrint.toString());
                }
                didSend = true;
                
                // Timing starts only after a full write; the stamp was already created above.
                timeoutWatcher.add(timeStamp, correlationId);
            } else {
                // Not all bytes were written; drop the pending request.
                synchronized (pendingLock) {
                    this.pendingRequests.remove(correlationId);
                    this.pendingRequestTimestamps.remove(correlationId);
                }
            }
 
        } catch (IOException e) {
            /*
             * The message could not be sent; drop the pending request.
             * The application must handle the failure.
             */
            synchronized (pendingLock) {
                this.pendingRequests.remove(correlationId);
                this.pendingRequestTimestamps.remove(correlationId);
            }
            // Rethrown after cleanup so the caller sees the failure while no stale pending entry
            // remains.
            throw e;
        }
        return didSend;
    }

    public void connect() throws IOException {
        // A new channel is opened on each call; the previous one is closed first.
        if (socket != null) {
            try {
                socket.close();
            } catch (IOException e) {
                myLogger.finer(getName() + " Could not close previous channel: " + e.getMessage());
            }
        }
        socket = SocketChannel.open();
        final InetSocketAddress remote = 
            new InetSocketAddress(theHostname, thePort);
        // Connect runs while the channel is still blocking, so it completes before non-blocking
        // mode is switched on.
        boolean opened = false;
        try {
            socket.connect(remote);
            socket.configureBlocking(false);
            opened = true;
        } finally {
            if (!opened) {
                socket.close();
            }
        }

        if (this.myLogger.isLoggable(Level.FINER)) {
            final StringBuilder messageToPrint 
                = new StringBuilder(getName()).append(" Connected to ").append(theHostname).append(':')
                    .append(thePort);
            myLogger.finer(messageToPrint.toString());
        }
        
        // Both cease notifications are raised on every successful connect, whether or not the
        // matching alarm was raised before.
        Services.notify(getName(),
                        NotificationId.getNotificationId("GCAP_CONN_LOST_ERROR_CEASE"),
                        "Communication restored to :" + theHostname);
        Services.notify(getName(),
                        NotificationId.getNotificationId("GCAP_CONN_ESTAB_ERROR_CEASE"),
                        "Communication restored to :" + theHostname);

        // Resets numbering for the new session; together with the new session id below this keeps
        // correlation ids from clashing with the old connection.
        this.numGenerator.reset();

        // Reset the readstate so no msgs from before the connection
        // was lost is read when the connection is reestablished.
        readState = new ReadState();

        // Generate a new session ID for the new connection.
        this.sessionId = createSessionId();

    }

    public void disconnect() {
        // Read before close so the disconnect log is written only if a connection existed.
        final boolean wasConnected = this.socket.isConnected();
        try {
            this.socket.close();
        } catch (IOException e) {
            if (this.myLogger.isLoggable(Level.FINER)) {
                final StringBuilder messageToPrint 
                    = new StringBuilder(getName()).append(" Disconnected from ").append(theHostname).append(':')
                        .append(thePort);
                myLogger.finer(messageToPrint.toString());
            }
        } finally {
            if (wasConnected) {
                if (this.myLogger.isLoggable(Level.FINER)) {
                    final StringBuilder messageToPrint 
                        = new StringBuilder(getName()).append(" Disconnected from ").append(theHostname).append(':')
                            .append(thePort);
                    myLogger.finer(messageToPrint.toString());
                }
            }
        }

    }

    /**
     * Disconnects first, then answers every request still waiting with a "Connection lost."
     * internal error so the user is not left waiting.
     */
    public void channelReadingError(final IOException theException) {
        disconnect();

        Services.notify(getName(),
                        NotificationId.getNotificationId("GCAP_CONN_LOST_ERROR"),
                        theHostname);

        // One error event is shared by all generated error messages.
        final MapEvent theErrorEvent = MapEventFactory.createDummyMapEvent();

        theErrorEvent.addParameter("ErrorCode", Gcap.INTERNAL_ERROR);
        theErrorEvent.addParameter("ErrorSubCode", Integer.valueOf(0));
        theErrorEvent.addParameter("ErrorText", "Connection lost.");

        // Send internal error responses for all messages waiting for
        // a response, these responses will be sent to the user.
        synchronized (pendingLock) {
            for (GapMessage waitingMessage : this.pendingRequests.values()) {

                try {
                	GapMessage errorMsg = MessageFactory.createErrorMessage(theErrorEvent, 0);
                	// Connect requests get no error response; they are dropped silently.
                	if(!waitingMessage.getOperationName().equals("Connect")) {
                		errorMsg.setCorrelationId(waitingMessage.getCorrelationId());
                		recievedResponses.add(errorMsg);
                	}                	
                } catch (IllegalArgumentException e) {
                    this.myLogger.severe(e.getMessage());
                }
            }

            // All pending requests have been answered now , can clear.
            this.pendingRequests.clear();
            pendingRequestTimestamps.clear();
        }
        // Clears the watcher after the maps so no timeout later fires for a request already
        // answered here.
        timeoutWatcher.clear();
    }

    public Channel channel() {
        return this.socket;
    }

    public void handleResponse(final CharBuffer theMessage) {

        // Invalid input yields null and is ignored without logging.
        final GapMessage responseMsg = MessageFactory.createGapMessage(theMessage);
        if (null == responseMsg) {
            // It was an invalid response message
            return;
        }
        
        if (this.myLogger.isLoggable(Level.FINER)) {
            final StringBuilder messageToPrint = new StringBuilder(getName()).append(" Session: ").append(sessionId);
            messageToPrint.append(getReceiverInfo());
            messageToPrint.append(formatMessageContent(responseMsg));
            myLogger.finer(messageToPrint.toString());
        }

        final String responseType = responseMsg.getType();
        // Only RSP and ERR are matched to a pending request; REJ and REQ are only logged.
        if (responseType.equals("RSP") || responseType.equals("ERR")) {
            // The response contains the result of a request, it
            // contains a correlation id and the message should be delivered to
            // the client immediately.
            // The message should be added and returned to the client.

            setCorrelationId(responseMsg);

            // Remove the request from the pending list so that no
            // error message is produced for it later.
            TimeStamp stamp = null;
            Object requestDiscarded = null;
            synchronized (pendingLock) {
                // Both removals happen under the lock so the timeout action cannot answer the same
                // request a second time.
                requestDiscarded = this.pendingRequests.remove(responseMsg.getCorrelationId());
                stamp = pendingRequestTimestamps.remove(responseMsg.getCorrelationId());
            }
            if (stamp != null ) {
                timeoutWatcher.remove(stamp);
            } else {
                if (this.myLogger.isLoggable(Level.FINER)) {
                    myLogger.finer("Timestamp does not exists for the correlationId= " + responseMsg.getCorrelationId());
                }
            }
            
            // Also reached when the request already timed out and got an internal error, so a late
            // response is logged and dropped.
            if (requestDiscarded == null) {
                // Invalid response, did not contain any valid request
                // message to relate the response to.
                // Message will not be processed further.
                StringBuilder sb = new StringBuilder(getName()).append(" Session: ").append(sessionId);
                sb.append(". Unexpected response: ");
                sb.append(responseMsg.getOperationName()).append(" number=").append(responseMsg.getNumber());
                sb.append(getReceiverInfo());
                this.myLogger.severe(sb.toString());
                return;
            } 
            // ConnectResponse only clears the pending entry and is not handed to the user.
            if(!responseMsg.getOperationName().equals("ConnectResponse")) {
            	this.recievedResponses.add(responseMsg);
            }
            else {
                if (this.myLogger.isLoggable(Level.FINER)) {
                	StringBuilder sb = new StringBuilder(getName()).append(" Session: ").append(sessionId);
                    sb.append(". Message ").append("ConnectResponse").append(" received.");
                    sb.append(getReceiverInfo());
                    myLogger.finer(sb.toString());
                }
            }
            
        }
        else if (responseType.equals("REJ")) {
            final StringBuilder sb = new StringBuilder(getName()).append(" Session: ").append(sessionId);
            sb.append(". Message rejected: ");
            sb.append(responseMsg.getOperationName());
            sb.append(getReceiverInfo());
            this.myLogger.severe(sb.toString());
        } 
        else if (responseType.equals("REQ")) {
        	StringBuilder sb = new StringBuilder(getName()).append(" Session: ").append(sessionId);
			sb.append(". Message not supported: ");
			sb.append(responseMsg.getOperationName());
			sb.append(" with message type ");
			sb.append("REQ");
			sb.append(getReceiverInfo());
			this.myLogger.severe(sb.toString());
        }
    }

    private String getReceiverInfo() {
        return " Message received from " + getHostname() + ':' + getPort();
    }

    private static String formatMessageContent(final GapMessage gapMessage) {
        return "\n Content:\n" + gapMessage.buildMessage();
    }

    public String getHostname() {
        return this.theHostname;
    }

    public int getPort() {
        return this.thePort;
    }

    private static String createSessionId() {
        return SESSION_PREFIX + new UID().toString();
    }

    /**
     * Rebuilds the correlation id from the current session id, so responses from an earlier
     * session will not match after a reconnect.
     */
    protected void setCorrelationId(final GapMessage respnseMsg) {
        respnseMsg.setCorrelationId(this.sessionId + ':' + respnseMsg.getNumber());
    }

    public int getPendingRequests() {
        return this.pendingRequests.size();
    }

    public void setName(final String name) {
        this.clientId = name;
    }

    public String getName() {
        return this.clientId;
    }

    public String getSessionId() {
        return this.sessionId;
    }
    
    /**
     * Runs on the watcher's thread when a request's stamp expires; answers the request with an
     * internal error unless a response already removed it.
     */
    class MessageTimeoutAction implements ExpireAction<Object> {
    	
        public void onExpire(final TimeStamp timeStamp, final Object correlationId) {
            final GapMessage expiredMsg;
            synchronized (pendingLock) {
                // Removing under the lock decides the race with handleResponse: whichever removes
                // the entry first handles it.
                expiredMsg = pendingRequests.remove(correlationId);
                if (expiredMsg != null) {
                     pendingRequestTimestamps.remove(expiredMsg.getCorrelationId());
                 }
            }
            if (expiredMsg != null) {
                //message with this correlation id was in the pending queue;
                //answer it with an internal error.
                final StringBuilder buf = 
                    new StringBuilder().append("Message ").append(expiredMsg.getOperationName())
                            .append(" number=").append(expiredMsg.getNumber())
                            .append(" corrId=").append(expiredMsg.getCorrelationId())
                            .append(" timed out.");
                myLogger.severe(buf.toString());
                
                MapEvent theErrorEvent = MapEventFactory.createDummyMapEvent();
                theErrorEvent.addParameter("ErrorCode", Gcap.INTERNAL_ERROR);
                theErrorEvent.addParameter("ErrorSubCode", Integer.valueOf(0));
                theErrorEvent.addParameter("ErrorText", buf.toString());
                
                GapMessage errorMsg;
                try {
					// As on connection loss, Connect requests time out with only a log entry.
					if(!expiredMsg.getOperationName().equals("Connect")) {
						errorMsg = MessageFactory.createErrorMessage(theErrorEvent, 0);
						errorMsg.setCorrelationId(expiredMsg.getCorrelationId());
						recievedResponses.add(errorMsg);
					}
				} catch (IllegalArgumentException e) {
					myLogger.severe("Could not build the message. " + e.getMessage());
				}
            }
            else {
                if (myLogger.isLoggable(Level.FINER)) {
                    myLogger.finer("Message with correlationId=" + correlationId + 
                            " timed out but there were no pending request in the pending queue.");
                }
            }
        }
        
    }//MessageTimeoutAction

    
}
