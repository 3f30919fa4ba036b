package cmg.services.compiler.ant;

/**
 * Ant target missing exception is thrown (by the AntBuilder)
 * whenever the client attempts to load or run a target that is not
 * present in the build file.
 */
public class AntTargetMissingException extends Exception {

	/** The Constant serialVersionUID. */
	private static final long serialVersionUID = 5609226336653868428L;

	/**
	 * Instantiates a new ant target missing exception.
	 * The method passes the message along to 
	 * the superclass <tt>Exception</tt> constructor.
	 *
	 * @param message the message
	 */
	public AntTargetMissingException (String message) {
		// The message is what getMessage returns; AntBuilder puts the missing target names in
		// brackets.
		super(message);
	}

	
}
