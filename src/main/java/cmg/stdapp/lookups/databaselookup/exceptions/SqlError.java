package cmg.stdapp.lookups.databaselookup.exceptions;

/**
 * The SQL Error is thrown if the table lookup operation fails, carrying the
 * query and the error code.
 *
 */
public class SqlError extends Exception {
	
	private static final long serialVersionUID = 485418070659832618L;

	/**
	 * Held with the error code so a failing statement can be reported alongside its code.
	 */
	private final String query;

	private final int errorCode;

	public SqlError(String query, String message, int errorCode) {
		super(message);
		this.query = query;
		this.errorCode = errorCode;
	}
	
	public SqlError(String query, String message, int errorCode, Throwable t) {
		super(message, t);
		this.query = query;
		this.errorCode = errorCode;
	}
	
	/**
	 * No explicit message, so getMessage comes from the cause's toString; the query and code are
	 * still recorded.
	 */
	public SqlError(String query, int errorCode, Throwable t) {
		super(t);
		this.query = query;
		this.errorCode = errorCode;
	}
	
	/**
	 * @return Returns the query
	 */
	public String getQuery() {
		return query;
	}
	
	/**
	 * @return Returns the errorCode
	 */
	public int getErrorCode() {
		return errorCode;
	}

}
