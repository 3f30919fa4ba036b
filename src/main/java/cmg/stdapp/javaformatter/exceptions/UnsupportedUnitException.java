/*
 * Checked exception with an optional message; callers must declare or catch it.
 */
package cmg.stdapp.javaformatter.exceptions;

public class UnsupportedUnitException extends Exception {

	private static final long serialVersionUID = -7792083972721834036L;

	public UnsupportedUnitException() {
		super();
	}

	public UnsupportedUnitException(String message) {
		super(message);
	}

}
