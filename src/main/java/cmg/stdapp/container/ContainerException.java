package cmg.stdapp.container;

/**
 * Base exception of the container and its users, carrying a numeric code that
 * tells the kind of failure (see the constants of <code>EntityException</code>).
 */
public class ContainerException extends Exception {

	private static final long serialVersionUID = 2190437584069313475L;

	/** the code of this failure */
	private final int code;

	/**
	 * Create a new ContainerException with the specified message and code.
	 * 
	 * @param message the description of this exception.
	 * @param code the error code.
	 */
	public ContainerException(String message, int code) {
		super(message);
		// The code is fixed at construction and never changes; getCode returns it exactly as
		// given.
		this.code = code;
	}

	/**
	 * Create a new ContainerException with the specified message, code and cause.
	 * 
	 * @param message the description of this exception.
	 * @param code the error code.
	 * @param cause the cause.
	 */
	public ContainerException(String message, int code, Throwable cause) {
		super(message, cause);
		// Same as the two-argument form, with the cause kept by Exception for getCause and stack
		// traces.
		this.code = code;
	}

	/**
	 * @return the error code of this exception
	 */
	public int getCode() {
		return code;
	}
}
