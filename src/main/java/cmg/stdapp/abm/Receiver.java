/*
 * Runs a selector thread that reads bytes from registered socket channels and hands a copy of each
 * read to a ResponseProcessor thread it owns. Other threads call registerChannel, which only parks
 * the channel and its connection in a pending map. The run loop registers parked channels for
 * reads after each select returns, with the connection as the key attachment. A read of zero or
 * fewer bytes, or any exception while reading, closes that channel and cancels its key.
 * stopRunning clears the loop flag and stops the processor.
 */
package cmg.stdapp.abm;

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

public class Receiver extends Thread
{

	// //////////////////////////////////////////////////////////////
	//
	// Instance variables
	//
	// //////////////////////////////////////////////////////////////

	private volatile boolean shouldRun;

	/**
	 * Channels waiting to be registered, keyed by channel with the connection to attach. It is
	 * guarded by its own monitor because registerChannel runs on other threads while run drains
	 * it. A second put for the same channel replaces the pending connection.
	 */
	private final Map<Channel, AbmConnection> newChannels = new HashMap<>();

	/**
	 * Opened once in the constructor; if opening fails it stays null and the failure is only
	 * logged.
	 */
	private Selector selector;

	private final Logger logger;

	/**
	 * Started at the top of run and stopped by stopRunning; it receives every chunk of bytes read.
	 */
	private final ResponseProcessor responseProcessor;

	// //////////////////////////////////////////////////////////////
	//
	// Constructors
	//
	// //////////////////////////////////////////////////////////////

	/**
	 * Constructor
	 */
	public Receiver(String aName, Logger aLogger, MessageProcessor aMessageProcessor)
	{
		super(aName);
		logger = aLogger;
		shouldRun = true;
		responseProcessor = new ResponseProcessor(aLogger, aMessageProcessor);
		try
		{
			selector = Selector.open();
		}
		catch (IOException e)
		{
			logger.severe("ABM Receiver: problem with opening the Selector.");
		}

	}

	// //////////////////////////////////////////////////////////////
	//
	// Public methods to register or access selector
	//
	// //////////////////////////////////////////////////////////////

	/**
	 * Map the given channel to the given connection and store it in a pending
	 * map. This is done to decouple registration calls from actual selector
	 * registration.
	 */
	public void registerChannel(Channel channel, AbmConnection connection)
	{
		// Only records the pair; the selector registration happens on the receiver thread in its
		// next pass, since SelectableChannel.register may block while that thread sits in select.
		synchronized (newChannels)
		{
			newChannels.put(channel, connection);
		}
	}

	/**
	 * Takes the keys of the new registrations an sets the attachment to the
	 * AbmConneciton, which was added along with the channel key.
	 */
	public void performRegistration()
	{

		synchronized (newChannels)
		{
			// Removing through the iterator empties the map as it goes. The finally drops a closed
			// channel too, so it is not retried on every pass.
			Iterator channels = newChannels.keySet().iterator();
			while (channels.hasNext())
			{
				SelectableChannel c = (SelectableChannel) channels.next();
				try {
					// The attachment is read back in run and used to report read errors to the
					// right connection.
					c.register(selector, SelectionKey.OP_READ).attach(newChannels.get(c));
				} catch (ClosedChannelException ex) {
					logger.severe("Channel found closed while trying registration. Reason:" + ex.getMessage());
				} finally {
					channels.remove();
				}
			}
		}
	}

	public Selector getSelector()
	{
		return selector;
	}

	// //////////////////////////////////////////////////////////////
	//
	// Public methods to interact with thread etc
	//
	// //////////////////////////////////////////////////////////////

	/**
	 * Notifies Receiver to stop running
	 */
	public void stopRunning()
	{
		// The volatile flag is only checked at the top of the loop, so the thread ends once the
		// current select returns, up to 10 s later.
		shouldRun = false;
		responseProcessor.stopRunning();
	}

	// //////////////////////////////////////////////////////////////
	//
	// Main processing method for ABM responses
	//
	// //////////////////////////////////////////////////////////////

	/**
	 * Runs in a separate thread, waits for channels to have data to be read.
	 */
	public void run()
	{
		responseProcessor.start();

		// One direct buffer is reused for every read, so a single read takes at most 10000 bytes
		// and larger pending data arrives over several passes.
		ByteBuffer bb = ByteBuffer.allocateDirect(10000);

		while (shouldRun)
		{
			int readyChannels = 0;
			try
			{
				// On an IOException readyChannels stays 0, so this pass only handles pending
				// registrations.
				readyChannels = selector.select(10000);
			}
			catch (IOException e)
			{
				logger.severe("Receiver failed to select - " + e.getMessage());
			}
			//check for changes in registration
			synchronized (newChannels)
			{
				// Runs after select returns, so a channel registered while select waits is only
				// watched from the next select. performRegistration re-enters this same monitor,
				// which Java allows.
				if (!newChannels.isEmpty())
				{
					performRegistration();
				}
			}
			if (readyChannels > 0)
			{
				Iterator keys = selector.selectedKeys().iterator();

				while (keys.hasNext())
				{
					SelectionKey key = (SelectionKey) keys.next();
					// The selector never clears its selected set itself; without this removal the
					// key would be handled again after the next select.
					keys.remove();

					// A key is invalid once cancelled or once its channel is closed.
					if (!key.isValid())
					{
						this.closeAndCancel(key);
						continue;
					}

					AbmConnection keyConnection = (AbmConnection) key
							.attachment();

					// Assumes every registered channel is a SocketChannel.
					SocketChannel channel = (SocketChannel) key.channel();
					// Resets position to 0 and limit to capacity so each read starts at the front
					// of the buffer.
					bb.clear();
					try
					{

						if (key.isReadable())
						{
							int rb = channel.read(bb);
							byte recBuffer[];

							if (rb > 0)
							{
								// Example: a read of 120 bytes leaves position 120; rewind moves
								// it to 0 and get copies bytes 0 to 119 into a fresh array, so the
								// queued message no longer shares the reused buffer.
								recBuffer = new byte[rb];
								bb.rewind();
								bb.get(recBuffer, 0, rb);
								responseProcessor
										.add(new ResponseMessageContainer(
												recBuffer));
							}
							else
							{
								// Reached for -1 at end of stream and also for a read of 0 bytes.
								closeAndCancel(key);
							}
						}
					}
					catch (ClosedChannelException cce)
					{
						closeAndCancel(key);
						logger
								.warning("The channel was found unexpectedly closed when trying to read. "
										+ cce);
					}
					catch (IOException ioe)
					{
						// The message is written at warning level but only when FINER is enabled.
						// The exception is then passed to the connection attached at registration.
						if (logger.isLoggable(Level.FINER))
						{
							logger.warning("Disconnected from remote system."
									+ ioe.getMessage());
						}
						closeAndCancel(key);
						keyConnection.channelReadingError(ioe);
					}
					catch (CancelledKeyException cke)
					{
						closeAndCancel(key);
						logger.warning("The channel key was found cancelled. "
								+ cke);
					}
					catch (Exception e)
					{
						// Only this channel is closed; the loop goes on with the remaining keys.
						closeAndCancel(key);
						logger
								.severe(getName()
										+ ". Receiver caught an unpredictable exception. Recovering. "
										+ e.getMessage() + " "
										+ e.getClass().getName());
						e.printStackTrace();
					}
				}
			}
		}
	}

	// //////////////////////////////////////////////////////////////
	//
	// Helper methods
	//
	// //////////////////////////////////////////////////////////////

	/**
	 * Closes the channel of the key and cancels the key.
	 */
	private void closeAndCancel(SelectionKey key)
	{
		// Closing a channel also cancels its keys; cancel is still called because a key may need
		// cancelling when its channel is already closed, and cancelling twice has no effect.
		if (key.channel().isOpen())
		{
			try
			{
				key.channel().close();
			}
			catch (IOException e)
			{
				logger.finer("Exception when closing channel towards ABM.");
			}
		}
		key.cancel();
	}

}
