/*
 * Runs a selector thread that multiplexes readable socket channels and passes each ready key to a
 * data handler. Other threads queue a channel with its client through registerChannel. The run
 * loop registers queued channels itself, because SelectableChannel.register blocks while another
 * thread is inside select on the same selector. Each key carries its client as the attachment,
 * which the handler reads back. stopRunning clears a volatile flag, so the loop ends once the
 * current select returns.
 */
package cmg.stdapp.gcap.receiver;

import cmg.stdapp.gcap.client.GAPClient;

import java.io.IOException;
import java.nio.channels.Channel;
import java.nio.channels.ClosedChannelException;
import java.nio.channels.SelectableChannel;
import java.nio.channels.SelectionKey;
import java.nio.channels.Selector;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

public class Receiver extends Thread {

	private volatile boolean shouldRun;
	/**
	 * Channels waiting to be registered, each mapped to its client. The map is guarded by its own
	 * monitor because caller threads and the receiver thread both touch it.
	 */
	private Map<Channel, GAPClient> newChannels;
	private Selector selector;
	private DataHandler theDataHandler;
	private final Logger myLogger;

	public Receiver( final String receiverName, final DataHandler handler, final Logger thisLogger) {
		
		super(receiverName);
		this.newChannels = new HashMap<Channel, GAPClient>();
		this.myLogger = thisLogger;
		this.shouldRun = true;
		this.theDataHandler = handler;
		
		try {
			this.selector = Selector.open();
		} catch (IOException e) {
			myLogger.severe("#GCAP Receiver: problem with opening the Selector." );
		}
	}
	
	/**
	 * This only queues the channel and does not wake the selector, so registration can wait up to
	 * the 10 second select timeout.
	 */
	public void registerChannel(Channel ch, GAPClient client) {
		synchronized (this.newChannels) {
			newChannels.put(ch, client);
		}
	}

	public void performRegistration() {
		synchronized (this.newChannels) {
			Iterator<Channel> newChannelsIterator = newChannels.keySet().iterator();
				
			while (newChannelsIterator.hasNext()) {
				SelectableChannel sc = (SelectableChannel) newChannelsIterator.next();
				try {
					// The client is attached to the key so the handler can recover it from
					// key.attachment(). A channel that is already closed is logged and dropped,
					// and the finally block removes the entry in every case, so no channel is
					// retried.
					sc.register(this.selector, SelectionKey.OP_READ).attach(newChannels.get(sc));
				} catch (ClosedChannelException ce) {
					if(myLogger.isLoggable(Level.FINER)){
						myLogger.finer("Channel closed due registration " + ce.getMessage());
					}
				} finally {
					newChannelsIterator.remove();
				}
			}
		}
	}
	
	public void setDataHandler(DataHandler handler){
		this.theDataHandler = handler;
	}

	public Selector getSelector() {
		return selector;
	}

	public void stopRunning() {
		shouldRun = false;
	}

	@Override
	public void run() {
		while (shouldRun) {
			int ready = 0;
			
			// The 10 second limit makes the loop recheck shouldRun and the registration queue even
			// when no data arrives. If select fails, ready stays 0 and no keys are processed on
			// this pass.
			try {
				//we will wait here for a channel to become available
				ready = selector.select(10 * 1000);
			} catch (IOException e) {
				myLogger.severe("Receiver failed to select - " + e.getMessage());
			}
			
			
			synchronized (this.newChannels) {
				// This nests the same monitor that performRegistration takes again, which is
				// allowed because Java monitors are reentrant.
				if(!this.newChannels.isEmpty()) {//if there's no new channel then it is not needed to perform client registration
					performRegistration();
				}
			}
			
			if (ready > 0) {
				
				Iterator<SelectionKey> i = selector.selectedKeys().iterator();
				
				while (i.hasNext()) {
					try {
						SelectionKey key = i.next();

						// isReadable throws CancelledKeyException, a kind of
						// IllegalStateException, for a key that is cancelled or whose channel is
						// closed. The first catch below swallows that case.
						if (key.isReadable()) {
							theDataHandler.handleData(key);
						}
						
						// The key must be removed from the selected set, or select would report it
						// again on the next pass.
						i.remove();
					} catch (IllegalStateException e) {
						//nothing to log
					} catch (Exception e) {
						myLogger.severe(getName() + ". Receiver cought unpredictable exception. Recovering. " + 
								e.getMessage());
					}
				}
			}
		}
	}
}
