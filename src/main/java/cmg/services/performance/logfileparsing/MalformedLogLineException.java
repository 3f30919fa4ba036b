package cmg.services.performance.logfileparsing;

/**
 * Exception thrown if the singe log line was malformed
 * or for some reason could not be used.
 */
public class MalformedLogLineException extends Exception {
	/** Serial version uid. */
	private static final long serialVersionUID = 6296440100851163190L;

	/**
	 * @param message error message
	 */
	public MalformedLogLineException(String message) {
		// Checked so that the file parser can skip a bad line and keep reading.
		super(message);
	}
}
