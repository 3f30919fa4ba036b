package cmg.services.parameterDirectoryService;

/**
 * Exception to throw on error while using ParameterDirectory
 * services.
 */
public class ParameterDirectoryException extends Exception {

	

	/**
	 * Fixed so serialized instances stay compatible while the class shape is unchanged.
	 */
	private static final long serialVersionUID = 7047426476414378795L;

	/**
	 * Create with error message.
	 * 
	 * @param str Message to use
	 */
	public ParameterDirectoryException(String str) {
		super(str);
	}
	/**
	 * Create with error message and cause.
	 * 
	 * @param str Message to use
	 * @param cause Cause of the exception
	 */
	public ParameterDirectoryException(String str, Throwable cause) {
	    // Keeps the cause so the original stack trace remains available.
	    super(str, cause);
	}
	/**
	 * Construct Exception with reference to cause. Uses the message string of the
	 * causing exception.
	 * 
	 * @param cause Cause of the exception
	 */
	public ParameterDirectoryException(Throwable cause) {
	    // The message becomes the cause's toString, or null when the cause is null.
	    super(cause);
	}
}
