package cmg.stdapp.abm;

import cmg.util.StringProcessing;

import java.io.UnsupportedEncodingException;
import java.util.Arrays;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Gets the received messages and processes them
 */
public class ResponseProcessor extends Thread
{
    // //////////////////////////////////////////////////////////////
    //
    // Constant - variables for ResponseProcessor
    //
    // //////////////////////////////////////////////////////////////

    private static final int CONTROL_LENGTH = 2;
	/**
	 * Marker returned by digOutAndProcess when nothing is left over; it is compared by value, so a
	 * leftover equal to this text would be lost.
	 */
	private static final String EMPTY = "<EMPTY>";
	private static final String ISO88591 = "ISO-8859-1";

	// //////////////////////////////////////////////////////////////
	//
	// Instance variables for ResponseProcessor
	//
	// //////////////////////////////////////////////////////////////

	private volatile boolean shouldRun = true;

	private final Logger logger;

	private final MessageProcessor messageProcessor;

	private final BlockingQueue<ResponseMessageContainer> receivedMessages;
	/** For handling uncomplete data from one socket call to next */
	private byte remainingBytes[];

    // //////////////////////////////////////////////////////////////
    //
    // Regular expressions
    //
    // //////////////////////////////////////////////////////////////

    private final Pattern controlAndStartTagPattern = Pattern
        .compile("(<ABM>).*");

	private final Pattern findMessageStartPattern = Pattern
            .compile("(<ABM>)");

	// //////////////////////////////////////////////////////////////
	//
	// Constructor(s) for ResponseProcessor
	//
	// //////////////////////////////////////////////////////////////

	/**
	 * Constructor.
	 */
	public ResponseProcessor(Logger aLogger, MessageProcessor aMessageProcessor)
	{
		logger = aLogger;
		messageProcessor = aMessageProcessor;

		// Have to do something about the size here 
		receivedMessages = new LinkedBlockingQueue<>();
		setName("ABM Response Processor");
	}

	// //////////////////////////////////////////////////////////////
	//
	// Public methods for ResponseProcessor
	//
	// //////////////////////////////////////////////////////////////

	/**
	 *  Reads from  <code>receivedMessages</code> queue and handles the message.
	 */
	public void run()
	{
        // After stopRunning the loop keeps draining queued items; its interrupt ends a take on the
        // empty queue.
        while (shouldRun || (!shouldRun && receivedMessages.size() > 0 )) {
            try {
                ResponseMessageContainer container = receivedMessages.take();
		handleResponse(container.getTheMessage());
            } catch (InterruptedException e) {
                logger.warning("Interrupted while processing ABM response queue");
            }
        }
	}

	/**
	 * Checks that we received a complete/usable message, removes any unusable
	 * (no control character + start tag) before handing it over for further
	 * processing - parsing of response
	 */
	private void handleResponse(byte[] aResponse)
	{
		try
		{
			String result;
			/*
			 * Remaining bytes to handle if laste message received did not
			 * contain a complete message
			 */
			if (remainingBytes != null)
			{
				// Leftover bytes from the previous chunk are prepended without being stripped,
				// since they already start with the two length bytes.
				StringBuffer sb = new StringBuffer(new String(remainingBytes,
						ISO88591));
				sb.append(new String(aResponse, ISO88591));
				result = sb.toString();
				remainingBytes = null;
			}
			else
			{
				// ISO-8859-1 maps each byte to one char, so string indices equal byte offsets.
				result = stripUnusableReponse(new String(aResponse, ISO88591));
			}
			if (result != null)
			{
				String rest = digOutAndProcess(result);
				if (!rest.equals(EMPTY))
				{
                    remainingBytes = rest.getBytes(ISO88591);
				}
				else
				{
					remainingBytes = null;
				}
			}
		}
		catch (UnsupportedEncodingException e1)
		{
			logger
					.warning("Encoding was unsupported, will fall back on default encoding, might cause message loss");
		}
	}


	/**
	 * Adds a message (container) to the receivedMessages queue
	 */
	public void add(ResponseMessageContainer aReceivedMessage)
	{
		// The queue has no size limit, so offer only fails if that changes.
		if (!receivedMessages.offer(aReceivedMessage)) {
			logger.warning("Failed to add response to received queue, queue full " + Arrays.toString(aReceivedMessage.getTheMessage()));
		}
	}

	/**
	 * Helper method to stop the response processor.
	 */
	public void stopRunning()
	{
		shouldRun = false;
		interrupt();
	}

	// //////////////////////////////////////////////////////////////
	//
	// _private_ help methods for ResponseProcessor
	//
	// //////////////////////////////////////////////////////////////

	/**
	 * Also logs problems
	 */
	private String stripUnusableReponse(String aMessageBuffer)
	{
		String result;
		/* Finds remove start of protocol response */
		Matcher nmcMatcher;
		nmcMatcher = controlAndStartTagPattern.matcher(aMessageBuffer);
		if (nmcMatcher.find())
		{
			/* Did we start with control info? */
			int startOfMatch = nmcMatcher.start();
			// A usable chunk has exactly the two length bytes before the first start tag; anything
			// before those is dropped.
			if (startOfMatch > CONTROL_LENGTH)
			{
				String bailOut = aMessageBuffer.substring(0, startOfMatch - CONTROL_LENGTH);
				logger
						.warning("Message buffer don't start with control characters and opening tag, the following will be discarded: "
								.concat(StringProcessing.binstr2txtstr(bailOut)));
				result = aMessageBuffer.substring(startOfMatch - CONTROL_LENGTH);
			}
			else
			{
				result = aMessageBuffer;
			}
		}
		else
		{
			logger
					.warning(
							"Message buffer does not contain control characters and opening tag, the following will be discarded: "
									.concat(StringProcessing.binstr2txtstr(aMessageBuffer)));
			result = null;
		}
		return result;
	}

	/**
	 * Identifies one message and handles it, returns the remaining stuff to be
	 * analize with the next response message
	 */
	private String digOutAndProcess(String aMessageBuffer)
	{

		byte[] tmpArray;

		Matcher messageMatcher = findMessageStartPattern.matcher(aMessageBuffer);

		int usedBytes = 0;
		// Example: "xx<ABM>..yy<ABM>.." splits into three parts, giving two start tags.
		int messageStarts = aMessageBuffer.split("<ABM>").length - 1;
		int messagesProcessed = 0;
		/*
		 * Per definition we have successfully found a start tag, assume that the
		 * length is correct right now
		 */

		while (messageMatcher.find())
		{
			try
			{
				int messageLength;
				String message;

				int start = messageMatcher.start();

				try
				{
                    // The two chars before the tag are the big-endian length, e.g. 0x01 0x2C gives
                    // 300.
                    tmpArray = aMessageBuffer
                            .substring(start - CONTROL_LENGTH, messageMatcher.end())
                            .getBytes(ISO88591);
                }
				catch (UnsupportedEncodingException e)
				{
					logger
							.warning("Encoding was unsupported, will fall back on default encoding, might cause message loss");
					tmpArray = aMessageBuffer.substring(start - CONTROL_LENGTH,
							messageMatcher.end()).getBytes();
				}

				messageLength = ((0x000000FF & (int) tmpArray[0]) << 8)
						+ (0x000000FF & (int) tmpArray[1]);
				// Length counts from the start tag and excludes the two length bytes.
				if ((aMessageBuffer.length() >= (messageLength
                        + CONTROL_LENGTH + usedBytes)))
				{
					message = aMessageBuffer.substring(start, start
							+ messageLength).trim();
					if (!message.endsWith("</ABM>"))
					{
						logger
								.warning("Uncomplete message detected, probably due to package loss in network, uncomplete message discarded: "
										.concat(message));
						messagesProcessed++;
					}
					else
					{
						// Only complete messages advance usedBytes; a discarded incomplete message
						// does not, so its bytes come back as leftover.
						usedBytes = start + messageLength;
                        try
						{
							messageProcessor.processMessage(message);
							messagesProcessed++;
							if (logger.isLoggable(Level.FINER))
							{
								logger.finer("Received: ".concat( message ));
							}

						}
						catch (RuntimeException e)
						{
							logger.warning(String.format("Exception caught trying to deliver ABM response (%s), message causing excpetion was: '%s'", e, StringProcessing.binstr2txtstr( message )));
						}
					}
				}
				else
				{
					// Too few bytes, will have to wait for more...
					break;
				}
			}
			catch (StringIndexOutOfBoundsException e)
			{
				logger
						.severe(String.format(
								"StringIndexOutOfBoundsException when processing messages [usedBytes: %d, message.length(): %d] [%s]",
								usedBytes,aMessageBuffer.length(),  StringProcessing
										.binstr2txtstr(aMessageBuffer)));
			}
		}
		String result = EMPTY;
		// Leftover from usedBytes on, including its length bytes, is returned for the next chunk.
		if (aMessageBuffer.length() > usedBytes)
		{
			if (logger.isLoggable(Level.FINER))
			{
				logger
						.finer("Too few bytes, will have to complete message with next byte array. "
								.concat(StringProcessing.binstr2txtstr(aMessageBuffer
										.substring(usedBytes))));
			}
			/*
			 * We have too few bytes in this message but what about the next one?
			 * Return it, will be analyzed together with the next one (if any?)
			 */
			result = aMessageBuffer.substring(usedBytes);
		}
		else if (messagesProcessed < messageStarts)
		{
			logger
					.warning(String.format("Processed less messages than there were start tags, possible message loss. (Expected %d, got %d) %s", messageStarts, messagesProcessed, StringProcessing.binstr2txtstr( aMessageBuffer )));
		}
		return result;
	}

}
