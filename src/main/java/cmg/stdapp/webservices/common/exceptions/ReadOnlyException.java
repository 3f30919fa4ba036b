/*
 * Checked exception holding just a message, never a cause.
 */
package cmg.stdapp.webservices.common.exceptions;

public class ReadOnlyException extends Exception {
	private static final long serialVersionUID = 6930596574782900020L;
	
	public ReadOnlyException(final String message) {
		super(message);
	}
}
