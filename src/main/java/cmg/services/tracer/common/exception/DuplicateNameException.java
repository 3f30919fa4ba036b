package cmg.services.tracer.common.exception;

/**
 * DuplicateNameException signals that duplicate 
 * names was used to create a trace collection
 */
public class DuplicateNameException extends Exception {
	/**
	 * Used for serialization.
	 *  
	 */
	private static final long serialVersionUID = -5269970262364615265L;
	/**
	 * Constructs an DuplicateNameException with the specified detail message.
	 *
	 * @param msg the detail message
	 */
	public DuplicateNameException(String msg) {
		// Only a message is carried, so the caller must put the duplicate name into it if it is to
		// be reported.
		super(msg);
	}
}
