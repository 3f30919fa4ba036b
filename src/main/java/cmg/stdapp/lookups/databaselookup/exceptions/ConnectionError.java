package cmg.stdapp.lookups.databaselookup.exceptions;

/**
 * ConnectionError is thrown when something goes wrong while establishing
 * the connection to the database.
 *
 */
public class ConnectionError extends Exception {
	
	private static final long serialVersionUID = -3968340567696491105L;

	public ConnectionError(String message) {
		super(message);
	}
	
	/**
	 * Wraps a cause without its own message, so getMessage is derived from the cause's toString.
	 */
	public ConnectionError(Throwable t) {
		super(t);
	}
	
	public ConnectionError(String message, Throwable t) {
		super(message, t);
	}

}
