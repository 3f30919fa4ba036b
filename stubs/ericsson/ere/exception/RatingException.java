// Stand-in for the rating engine's rating exception: a failure with a numeric code.
package ericsson.ere.exception;

public class RatingException extends Exception {

	private static final long serialVersionUID = 1L;

	private final int code;

	public RatingException(int code, String message) {
		super(message);
		this.code = code;
	}

	public int getCode() {
		return code;
	}
}
