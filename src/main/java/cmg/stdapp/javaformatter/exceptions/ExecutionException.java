/*
 * Checked exception with an optional message; callers must declare or catch it.
 */
package cmg.stdapp.javaformatter.exceptions;

public class ExecutionException extends Exception {

	private static final long serialVersionUID = 8778751122091089622L;

	public ExecutionException() {
		super();
	}

	public ExecutionException(String message) {
		super(message);
	}
}
