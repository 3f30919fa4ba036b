package cmg.stdapp.gtp.gtpprime.protocol;

/**
 * Exception capturing the type of problems encountered while reading incoming GTP message.
 * 
 */
public class InvalidMessageTypeException extends Exception {
	/**
	 * Unique serial version identifier for the class
	 */
	private static final long serialVersionUID = 5573266369395093805L;

	/**
	 * Constructor without any parameter
	 */
	public InvalidMessageTypeException() {
	}

	/**
	 * Constructor with exception message
	 */
	public InvalidMessageTypeException(String message) {
		// Keeps the given text as the exception message.
		super(message);
	}

	/**
	 * Constructor with cause
	 */
	public InvalidMessageTypeException(Throwable cause) {
		// Wraps the cause so it stays in the stack trace.
		super(cause);
	}

	/**
	 * Constructor with cause && message
	 */
	public InvalidMessageTypeException(String message, Throwable cause) {
		// Keeps both the message and the wrapped cause.
		super(message, cause);
	}
}
