package cmg.stdapp.container;

/**
 * Entity exception that always carries the DATABASE_NOT_AVAILABLE code, whatever message it is
 * given.
 */
public class DbUnavailableException extends EntityException {
	
	private static final long serialVersionUID = 1418404449009683260L;

	/**
	 * Default constructor.
	 */
	public DbUnavailableException () {
		super ("Database is not available.", DATABASE_NOT_AVAILABLE);
	}

	/**
	 * Constructor that takes a throwable instance created by the database.
	 */
	public DbUnavailableException (Throwable throwable) {
		super ("Database is not available.", DATABASE_NOT_AVAILABLE, throwable);
	}
	
	/**
	 * Constructor that takes a message and a throwable instance.
	 */
	public DbUnavailableException (String message, Throwable throwable) {
		super (message, DATABASE_NOT_AVAILABLE, throwable);
	}

}
