/*
 * Within this package this class shadows java.lang.IllegalStateException; its constructors pass
 * message and cause straight to ModelException.
 */
package cmg.stdapp.diameter.model;

public class IllegalStateException extends ModelException {
	private static final long serialVersionUID = 8787907310288027846L;

	public IllegalStateException(String msg) {
		super(msg);
	}

	public IllegalStateException(Throwable caughtException) {
		super(caughtException);
	}

	public IllegalStateException(String msg, Throwable caughtException) {
		super(msg, caughtException);
	}
}
