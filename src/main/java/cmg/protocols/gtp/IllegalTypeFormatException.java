package cmg.protocols.gtp;

/**
 * Thrown when a GTP/QMP attribute value does not have the type its element definition expects.
 */
public class IllegalTypeFormatException extends Exception {

	private static final long serialVersionUID = 1L;

	/**
	 * Only a message is kept, and no underlying cause is attached.
	 */
	public IllegalTypeFormatException(String message) {
		super(message);
	}
}
