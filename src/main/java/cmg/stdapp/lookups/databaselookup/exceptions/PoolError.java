package cmg.stdapp.lookups.databaselookup.exceptions;

/**
 * PoolError is thrown when something goes wrong while obtaining a connection
 * from the database connection pool.
 *
 */
public class PoolError extends Exception {
	
	private static final long serialVersionUID = -6596931902804455179L;
	
	/**
	 * Only constructor, so every PoolError must carry both a message and the underlying cause.
	 */
	public PoolError(String message, Throwable t) {
		super(message, t);
	}

}
