package cmg.stdapp.gtp.gtpprime.transport;

/**
 * The class TCPModeException represents an exception thrown by connection manager for TCP Mode.
 * 
 */
public class TCPModeException extends Exception
{
	/**
	 * Unique serial version identifier for the class.
	 */
	private static final long serialVersionUID = 4783924351018273477L;

	/** Constructor without any parameter */
	public TCPModeException()
	{
	}

	/** Constructor with exception message */
	public TCPModeException(String message)
	{
		// Keeps the given text as the exception message.
		super(message);
	}
	
	/** Constructor with cause */	
	public TCPModeException(Throwable cause)
	{
		// Wraps the cause so it stays in the stack trace.
		super(cause);
	}

	/** Constructor with message and cause */
	public TCPModeException(String message, Throwable cause)
	{
		// Keeps both the message and the wrapped cause.
		super(message, cause);
	}

	
}
