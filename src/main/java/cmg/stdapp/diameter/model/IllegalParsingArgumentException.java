/*
 * Model exception whose three constructors pass a message, a cause or both unchanged to
 * ModelException, adding no state.
 */
package cmg.stdapp.diameter.model;

public class IllegalParsingArgumentException extends ModelException {
	private static final long serialVersionUID = -6909029502142546555L;

	public IllegalParsingArgumentException(String msg) {
		super(msg);
	}

	public IllegalParsingArgumentException(Throwable caughtException) {
		super(caughtException);
	}

	public IllegalParsingArgumentException(String msg, Throwable caughtException) {
		super(msg, caughtException);
	}
}
