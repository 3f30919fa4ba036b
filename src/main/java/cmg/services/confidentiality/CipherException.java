package cmg.services.confidentiality;

/**
 * Thrown when protected data cannot be encrypted or decrypted.
 */
public class CipherException extends Exception {

	private static final long serialVersionUID = 5016480542391604473L;

	public CipherException(String message) {
		super(message);
	}

	/**
	 * Keeps the failing library or I/O exception as the cause.
	 */
	public CipherException(String message, Throwable cause) {
		super(message, cause);
	}
}
