/*
 * Checked exception thrown by the manager's lookups when no CGF matches an IP address, when the
 * CGF map is empty, or when no active or next CGF remains.
 */
package cmg.stdapp.gtp.gtpprime.backend.cgf;

/**
 * Exception type indicating CGF is not found
 * 
 */
public class CGFNotFoundException extends Exception {

	private static final long serialVersionUID = -4625126540829442151L;

	public CGFNotFoundException(String message, Throwable throwable) {
		super(message, throwable);
	}

	public CGFNotFoundException(String message) {
		super(message);
	}

	public CGFNotFoundException(Throwable throwable) {
		super(throwable);
	}

	public CGFNotFoundException() {
		super();
	}

}
