/*
 * Checked exception with an optional message; callers must declare or catch it.
 */
package cmg.stdapp.javaformatter.exceptions;

public class UnsupportedClassException extends Exception {

	private static final long serialVersionUID = 4522445606242994247L;

	public UnsupportedClassException() {
		super();
	}

	public UnsupportedClassException(String message) {
		super(message);
	}
	
}
