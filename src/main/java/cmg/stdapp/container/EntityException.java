package cmg.stdapp.container;

/**
 * An exception with a <code>getErrorCode()</code> method to differentiate
 * errortypes.
 */

public class EntityException extends ContainerException {

	/**
	 * The error codes give the kind of failure.
	 */
	private static final long serialVersionUID = -4340181393401913065L;

	/** constant signifying no error. */
	public static final int OK = 0;

	/** constant signifying param does not exist. */
	public static final int PARAM_NOT_EXIST = 1;

	/** constant signifying entity does not exist. */
	public static final int ENTITY_NOT_EXIST = 2;

	/** constant signifying database is not available. */
	public static final int DATABASE_NOT_AVAILABLE = 3;

	/** constant signifying that entity already exists. */
	public static final int ENTITY_ALREADY_EXIST = 4;

	/**
	 * Create a new EntityException with the specified message and error code.
	 * 
	 * @param message
	 *            the description of this exception.
	 * @param errCode
	 *            the error code.
	 */
	public EntityException(String message, int errCode) {
		super(message, errCode);
	}

	/**
	 * Create a new EntityException with the specified message, error code
	 * and cause.
	 * 
	 * @param message
	 *            the description of this exception.
	 * @param errCode
	 *            the error code.
	 * @param throwable
	 *            the cause.
	 */
	public EntityException(String message, int errCode, Throwable throwable) {
		super(message, errCode, throwable);
	}

}
