package cmg.services.tracer.common.exception;

/**
 * ConnectionException signals that a connection go wrong with some problem
 * like wrong host information/ username or password. it can also signal 
 * as problem with connection pool.
 * 
 */
public class ConnectionException extends Exception {
	/**
	 * Used for serialization.
	 *  
	 */
	private static final long serialVersionUID = -5269970262364615265L;
	/**
	 * Constructs an ConnectionException with the specified detail message.
	 *
	 * @param msg the detail message
	 */
	public ConnectionException(String msg) {
		// Only the message is kept; no cause is attached, so getCause() returns null for
		// exceptions built this way.
		super(msg);
	}

	/**
	 * Constructs an ConnectionException with the specified detail message
	 * and cause. 
	 *
	 * @param msg the detail message
	 * @param e the wrapped exception cause.
	 */
	public ConnectionException(String msg, Exception e) {
		// The cause is passed to Exception, so the original failure stays reachable through
		// getCause().
		super(msg, e);
	}
}
