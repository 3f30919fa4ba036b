package cmg.stdapp.gtp.gtpprime.transport;

/**
 * The class MessageReceiverException represents an exception thrown by receiver on Connection Timeout or I/O error.
 * 
 */
public class MessageReceiverException extends Exception
{
	/**
	 * Unique serial version identifier for the class.
	 */
	private static final long serialVersionUID = -8840219876365616232L;

	/** Constructor without any parameter */
	public MessageReceiverException()
	{
	}

	/** Constructor with exception message */
	public MessageReceiverException(String message)
	{
		// Keeps the given text as the exception message.
		super(message);
	}
	
	/** Constructor with cause */	
	public MessageReceiverException(Throwable cause)
	{
		// Wraps the cause so it stays in the stack trace.
		super(cause);
	}

	/** Constructor with message and cause */
	public MessageReceiverException(String message, Throwable cause)
	{
		// Keeps both the message and the wrapped cause.
		super(message, cause);
	}

	
}
