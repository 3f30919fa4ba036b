package cmg.stdapp.lookups.databaselookup.exceptions;

/**
 * LookupError is thrown when something goes wrong while doing a database
 * lookup.
 *
 */
public class LookupError extends Exception {
	
	private static final long serialVersionUID = -3071858568208968308L;

	public LookupError(String message) {
		super(message);
	}
	
	/**
	 * Without a message of its own, getMessage falls back to the cause's toString.
	 */
	public LookupError(Throwable t) {
		super(t);
	}
	
	public LookupError(String message, Throwable t) {
		super(message, t);
	}

}
