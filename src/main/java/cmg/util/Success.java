package cmg.util;

/**
 * Result that is always ok, with an empty message; twin of Failure.
 */
public class Success implements Result {

	public boolean isOk() {
		return true;
	}

	public String getMessage() {
		// Always empty, never null.
		return "";
	}
}
