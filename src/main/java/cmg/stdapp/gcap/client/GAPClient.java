package cmg.stdapp.gcap.client;

import cmg.protocols.gap.messages.GapMessage;
import cmg.util.timeouthandler.TimeStampFactory;
import cmg.util.timeouthandler.TimeWatcher;

import java.io.IOException;
import java.nio.CharBuffer;
import java.nio.channels.Channel;
import java.util.Collection;

/**
 * A single connection to one remote host and port that sends GAP messages and collects their
 * responses.
 */
public interface GAPClient {

    /**
     * In ClientPool, a client that has just connected is registered with the receiver and sent a
     * connect message.
     */
    public abstract void connect() throws IOException;

    /**
     * Disconnects current connection, this is done in the same thread as the createStandardClient if this fails
     * then usage of the client/channel after disconnect will cause the channel to fail and reopen after this error.
     * 
     * The complete disconnect will finish in the next datarecived for the same channel. if none received it will
     * wait for the tcp timeout.
     * 
     */
    public abstract void disconnect();

    /**
     * The channel is registered with the receiver after connect, and again after a reconnect.
     */
    public abstract Channel channel();

    /**
     * Sends a message via the channel. This should be the only point of sending message via the channel.
     * 
     * @param msg
     * @return
     * @throws IOException
     *             if channel fails this exception shall be thrown
     */
    public abstract boolean sendMessage(GapMessage msg) throws IOException;

    /**
     * This function handles responses comming messages comming from channel level. It passes them one by one to the
     * application and is repetitveliy called from the same thread.
     */
    public abstract void handleResponse(CharBuffer buf);

    /**
     * Exposes the state of reading from the channel.
     */
    public abstract ReadState getReadState();

    /**
     * Gets the response messages from this function, becouse the inner list is accasible from more tha one calling task
     * it must be rtead using the complete lock exclusivity on the stored list
     * 
     * @return A list of all registered message resived after last read action by this function.
     */
    public abstract Collection<GapMessage> getResponseMessages(Collection<GapMessage> inList);

    /**
     * ClientPool calls this before it reconnects a client that failed to send.
     */
    public abstract void channelReadingError(IOException e);

    public abstract String getHostname();

    public abstract int getPort();

    /**
     * ClientPool compares this count with its outstanding-response limit before it picks the
     * client.
     */
    public abstract int getPendingRequests();

    /**
     * Sets the timestampFactory for this client
     * 
     * @param timeStampFactory
     */
    public abstract void setTimeStampFactory(TimeStampFactory timeStampFactory);

    /**
     * Sets a messagewatcher ie objects that handles message timeout
     * 
     * @param sender
     */
    public abstract void setMessageWatcher(TimeWatcher sender);

    public abstract void setName(String name);

    public abstract String getName();

    /**
     * Passed to the connect message that is sent after each connect or reconnect.
     */
    public abstract String getSessionId();

}
