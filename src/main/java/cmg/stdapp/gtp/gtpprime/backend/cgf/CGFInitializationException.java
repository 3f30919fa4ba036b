/*
 * Checked exception with the four usual constructors; the manager catches it around CGF
 * construction and initialize(), logs it at SEVERE and does not rethrow it.
 */
package cmg.stdapp.gtp.gtpprime.backend.cgf;

public class CGFInitializationException extends Exception {

	private static final long serialVersionUID = 4217722774618548082L;

	public CGFInitializationException(String message, Throwable cause) {
		super(message, cause);
	}

	public CGFInitializationException(String message) {
		super(message);
	}

	public CGFInitializationException(Throwable cause) {
		super(cause);
	}

	public CGFInitializationException() {
		super();
	}

}
