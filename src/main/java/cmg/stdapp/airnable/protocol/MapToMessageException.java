/*
 * Checked exception that MessageContainer.getMessage may throw, optionally wrapping an underlying
 * cause.
 */
package cmg.stdapp.airnable.protocol;

public class MapToMessageException extends Exception {

	private static final long serialVersionUID = 743675531036889649L;

	public MapToMessageException(String msg) {
		super(msg);
	}

	public MapToMessageException(String msg, Throwable cause) {
		super(msg, cause);
	}

}
