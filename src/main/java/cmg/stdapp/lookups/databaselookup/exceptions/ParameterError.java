package cmg.stdapp.lookups.databaselookup.exceptions;

/**
 * ParameterError is thrown when converting a lookup key to a valid parameter
 * for the SQL query fails.
 *
 */
public class ParameterError extends Exception {
	
	private static final long serialVersionUID = -3443628247720700674L;
	
	/**
	 * Kept apart from the message so callers can report which parameter failed without parsing
	 * text.
	 */
	private final String parameterName;

	public ParameterError(String message, String parameterName) {
		super(message);
		this.parameterName = parameterName;
	}
	
	/**
	 * The cause is kept for chaining while the parameter name stays available through
	 * getParameterName.
	 */
	public ParameterError(String message, String parameterName, Throwable t) {
		super(message, t);
		this.parameterName = parameterName;
	}

	/**
	 * @return Returns the name of the parameter that cannot be handled
	 */
	public String getParameterName() {
		return parameterName;
	}

}
