package cmg.stdapp.gtp.gtpprime.transport;

/**
 * The class TCPReceiverException represents an exception thrown by TCP receiver.
 * 
 */
public class TCPReceiverException extends Exception
{
	/**
	 * Unique serial version identifier for the class.
	 */
	private static final long serialVersionUID = 145565068374973293L;

	/** Constructor without any parameter */
	public TCPReceiverException()
	{
	}

	/** Constructor with exception message */
	public TCPReceiverException(String message)
	{
		// Keeps the given text as the exception message.
		super(message);
	}
	
	/** Constructor with cause */	
	public TCPReceiverException(Throwable cause)
	{
		// Wraps the cause so it stays in the stack trace.
		super(cause);
	}

	/** Constructor with message and cause */
	public TCPReceiverException(String message, Throwable cause)
	{
		// Keeps both the message and the wrapped cause.
		super(message, cause);
	}

	
}
