/*
 * Checked exception that can carry a message, a cause, or both, so a lower-level failure can be
 * wrapped without losing it.
 */
package cmg.stdapp.javaformatter.exceptions;

public class ReflectException extends Exception {

	private static final long serialVersionUID = 7915702050048214139L;

	public ReflectException(String message) {
		super(message);
	}
	
	public ReflectException(String message, Throwable cause) {
		super(message, cause);
	}

	public ReflectException(Throwable cause) {
		super(cause);
	}
	
}
