/*
 * Checked exception with an optional message; callers must declare or catch it.
 */
package cmg.stdapp.javaformatter.exceptions;

public class UnsupportedPackageException extends Exception {

	private static final long serialVersionUID = 1465863899332457883L;

	public UnsupportedPackageException() {
		super();
	}

	public UnsupportedPackageException(String message) {
		super(message);
	}
	
}
