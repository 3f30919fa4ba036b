/*
 * Checked exception with a single message-only constructor and no cause.
 */
package cmg.stdapp.webservices.common.exceptions;

public class FileCreationException extends Exception {

	private static final long serialVersionUID = -8641183961973931319L;

	public FileCreationException(final String message) {
		super(message);
	}
}
