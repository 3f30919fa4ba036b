/*
 * Runs one thread that waits on a selector for readable sockets, copies each chunk it reads into a
 * new byte array and hands it to the connection attached to that socket's key. Other threads pass
 * channels in through registerChannel, where they wait in a locked map until the loop registers
 * them for reading after select returns. Callers wake the selector after queueing, so a pending
 * channel is registered without waiting out the ten-second timeout. A read that returns no bytes,
 * or any exception while reading, closes that channel and cancels its key.
 */
package cmg.stdapp.abm50;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.CancelledKeyException;
import java.nio.channels.Channel;
import java.nio.channels.ClosedChannelException;
import java.nio.channels.SelectableChannel;
import java.nio.channels.SelectionKey;
import java.nio.channels.Selector;
import java.nio.channels.SocketChannel;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Thread reading responses from the registered channels and handing them to their connections.
 * New channels are queued and registered by this thread itself before selecting.
 */
public class Receiver extends Thread {

    /**
     * Volatile so the loop sees a write from stopRunning made on another thread; the flag is
     * checked once per pass, so stopping can take up to one select timeout.
     */
    private volatile boolean shouldRun;
    /**
     * Guarded by its own monitor because registerChannel runs on other threads while the receiver
     * thread drains the map.
     */
    private final Map <Channel, AbmConnection> newChannels = new HashMap<Channel, AbmConnection>();
    private Selector selector;
    private final Logger logger;

    public Receiver(String name, Logger logger) {
        super(name);
        this.logger = logger;
        this.shouldRun = true;
        try {
            this.selector = Selector.open();
        } catch (IOException e) {
            this.logger.severe("#ABM Receiver: problem with opening the Selector.");
        }
    }

    /**
     * Only queues the channel, because register blocks while another thread is inside select on
     * the same selector; without a wakeup afterwards the channel waits until select returns on its
     * own.
     */
    public void registerChannel(Channel newChannel, AbmConnection abmConnection) {
        synchronized (newChannels) {
            newChannels.put(newChannel, abmConnection);
        }
    }

    /**
     * Registers each queued channel for reading and attaches its connection; a channel already
     * closed is logged and dropped.
     */
    public void performRegistration() {
        synchronized (newChannels) {
            for (Iterator iterator = newChannels.keySet().iterator(); iterator.hasNext();) {
                SelectableChannel channel = (SelectableChannel) iterator.next();

                try {
                    SelectionKey key = channel.register(this.selector, SelectionKey.OP_READ);
                    key.attach(this.newChannels.get(channel));
                }
                catch (ClosedChannelException e) {
                    this.logger.severe("Channel found closed while trying registration. Reason:" + e.getMessage());
                } finally {
                    // The entry is removed through the iterator in every case, so a channel that
                    // failed to register is never retried.
                    iterator.remove();
                }
            }
        }
    }

    public Selector getSelector() {
        return this.selector;
    }
    /**
     * When this method is invoked, the thread will commit suicide
     */
    public void stopRunning() {
        shouldRun = false;
    }

    public void run() {

        /**
         * Only allocate Direct ByteBuffer for optimizations
         */
        ByteBuffer bb = ByteBuffer.allocateDirect(10000);
        // Each pass selects, then registers queued channels, then handles ready keys, so a channel
        // added during a select is read from the next pass on.
        while (shouldRun) {

            /**
             * Selection returns early if "wakeup" is invoked on the Selector
             */
            int numSelected = 0;
            // On a select failure numSelected stays 0, so the pass only does pending
            // registrations.
            try {
                /**
                 * Check for activity every 10 seconds.
                 * This implementation assumes 1 channel per socket.
                 */
                numSelected = this.selector.select(10000);
            }
            catch (IOException e) {
                this.logger.severe("Receiver failed to select - " + e.getMessage());
            }

            /**
             * If any channels are waiting for registration, do them first
             */
            synchronized (newChannels) {
                if(!newChannels.isEmpty()) {
                    performRegistration();
                }
            }

            if (numSelected > 0) {
                for (Iterator iterator = this.selector.selectedKeys().iterator(); iterator.hasNext();) {
                    SelectionKey key = (SelectionKey) iterator.next();
                    // The selector never clears its selected set itself; removing the key here
                    // keeps it from being handled again on the next pass.
                    iterator.remove();
                    if(!key.isValid()) {
                        closeAndCancel(key);
                    }
                    else {
                        AbmConnection abmConnection = (AbmConnection)key.attachment();
                        SocketChannel channel = (SocketChannel) key.channel();
                        // Resets position to 0 and limit to 10000, so a longer response arrives in
                        // pieces over several passes.
                        bb.clear();
                        try {

                            if (key.isReadable()) {
                                /**
                                 * Receive a response...
                                 */
                                int bytesRead = channel.read(bb);
                                // -1 means the peer closed the stream; 0 is treated the same way.
                                if (bytesRead > 0) {
                                    byte[] data = new byte[bytesRead];
                                    // After reading, say, 300 bytes the position is 300; rewind
                                    // sets it back to 0 so get copies bytes 0 to 299.
                                    bb.rewind();
                                    bb.get(data,0,bytesRead);
                                    abmConnection.handleResponse(data);
                                }
                                else {
                                    /**
                                     * Disconnected
                                     */
                                    closeAndCancel(key);
                                }
                            }
                        }
                        catch(ClosedChannelException e) {
                            closeAndCancel(key);
                            logger.finer("The channel was found unexpectedly closed when trying to read. " + e);
                        }
                        catch (IOException e) {
                            if (logger.isLoggable(Level.SEVERE)) {
                               logger.severe("Disconnected from remote system." + e.getMessage());
                            }
                            closeAndCancel(key);
                            // Only this path tells the connection about the failure; the other
                            // catches just close the channel.
                            abmConnection.channelReadingError(e);
                        }
                        catch (CancelledKeyException e) {
                            closeAndCancel(key);
                            logger.finer("The channel key was found cancelled. " + e);
                        }
                        catch (Exception e) {
                            closeAndCancel(key);
                           logger.severe(getName() + ". Receiver caught an unpredictable exception. Recovering. " + e.getMessage() + " " + e.getClass().getName());
                        }
                    }
                }
            }
        }  // while shouldRun
    }

    /**
     * Closes the channel if it is still open and ignores a failure to close; the key is cancelled
     * either way.
     */
    private void closeAndCancel(SelectionKey key) {

        if(key.channel().isOpen()) {
          try {
              key.channel().close();
          }
          catch (IOException e) {
              //then it is closed
          }
        }
        // Cancelling a key that is already cancelled has no effect, so repeated calls are
        // harmless.
        key.cancel();
    }
}
