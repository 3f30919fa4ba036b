/*
 * Checked exception carrying an integer code. Constructors given an explicit code keep it; the
 * others set the code to 100.
 */
package cmg.stdapp.connector;

public class PushFailedException extends Exception {

	private static final long serialVersionUID = 3630865712744429501L;
	private final int code;

	public PushFailedException(int code) {
		this.code = code;
	}

	public PushFailedException(String message) {
		super(message);
		this.code = 100;
	}

	public PushFailedException(int code, String message) {
		super(message);
		this.code = code;
	}

	public PushFailedException(String message, Throwable cause) {
		super(message, cause);
		this.code = 100;
	}

	public PushFailedException(Throwable cause) {
		super(cause);
		this.code = 100;
	}

	public int getCode() {
		return code;
	}

}
