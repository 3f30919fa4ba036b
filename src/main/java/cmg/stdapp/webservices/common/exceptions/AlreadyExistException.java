/*
 * Checked exception that carries only a message and no cause.
 */
package cmg.stdapp.webservices.common.exceptions;

public class AlreadyExistException extends Exception {

	private static final long serialVersionUID = -5553744447153148148L;

	public AlreadyExistException(final String message) {
		super(message);
	}
}
