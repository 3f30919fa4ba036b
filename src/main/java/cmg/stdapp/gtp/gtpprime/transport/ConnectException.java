package cmg.stdapp.gtp.gtpprime.transport;

/**
 * The class ConnectException represents an exception thrown when a TCP connection cannot be used.
 * 
 */
public class ConnectException extends Exception
{
	/**
	 * Unique serial version identifier for the class.
	 */
	private static final long serialVersionUID = 3068039628561373727L;

	/** Constructor without any parameter */
	public ConnectException()
	{
	}

	/** Constructor with exception message */
	public ConnectException(String message)
	{
		// Keeps the given text as the exception message.
		super(message);
	}

	/** Constructor with cause */	
	public ConnectException(Throwable cause)
	{
		// Wraps the cause so it stays in the stack trace.
		super(cause);
	}

	/** Constructor with message and cause */
	public ConnectException(String message, Throwable cause)
	{
		// Keeps both the message and the wrapped cause.
		super(message, cause);
	}

	
}
