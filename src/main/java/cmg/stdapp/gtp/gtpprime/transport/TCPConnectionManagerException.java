package cmg.stdapp.gtp.gtpprime.transport;

/**
 * The class TCPConnectionManagerException represents an exception thrown by connection manager for TCP.
 * 
 */
public class TCPConnectionManagerException extends Exception
{
	/**
	 * Unique serial version identifier for the class.
	 */
	private static final long serialVersionUID = 6920134440302866082L;

	/** Constructor without any parameter */
	public TCPConnectionManagerException()
	{
	}

	/** Constructor with exception message */
	public TCPConnectionManagerException(String message)
	{
		// Keeps the given text as the exception message.
		super(message);
	}

	/** Constructor with cause */	
	public TCPConnectionManagerException(Throwable cause)
	{
		// Wraps the cause so it stays in the stack trace.
		super(cause);
	}

	/** Constructor with message and cause */
	public TCPConnectionManagerException(String message, Throwable cause)
	{
		// Keeps both the message and the wrapped cause.
		super(message, cause);
	}

	
}
