/*
 * Checked exception that can only be built with a message.
 */
package cmg.stdapp.javaformatter.exceptions;

public class UnsupportedMethodException extends Exception {

	private static final long serialVersionUID = 6782089120372212942L;

	public UnsupportedMethodException(String message) {
		super(message);
	}

}
