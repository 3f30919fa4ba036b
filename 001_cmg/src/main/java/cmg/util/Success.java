package cmg.util;

/**
 * Result that is always ok; twin of Failure.
 */
public class Success implements Result {

	private final String message;

	public Success() {
		this("");
	}

	public Success(String message) {
		this.message = message;
	}

	public boolean isOk() {
		return true;
	}

	public String getMessage() {
		return message;
	}
}
