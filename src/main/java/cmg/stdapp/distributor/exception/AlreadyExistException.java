/*
 * Checked exception that carries only a message text, for something that already exists.
 */
package cmg.stdapp.distributor.exception;

public class AlreadyExistException extends Exception {

	private static final long serialVersionUID = -5553744447153148148L;

	public AlreadyExistException(String message) {
		super(message);
	}
}
