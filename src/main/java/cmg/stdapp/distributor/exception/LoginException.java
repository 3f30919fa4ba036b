/*
 * Checked exception that carries only a message text, for login failures.
 */
package cmg.stdapp.distributor.exception;

public class LoginException extends Exception {
	private static final long serialVersionUID = 7681753863667084224L;

	public LoginException(String message) {
		super(message);
	}
}
