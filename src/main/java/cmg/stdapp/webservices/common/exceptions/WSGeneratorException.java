/*
 * Checked exception thrown by WSAntWrapper, built from a message alone or with the underlying
 * exception as its cause.
 */
package cmg.stdapp.webservices.common.exceptions;

public class WSGeneratorException extends Exception {

	private static final long serialVersionUID = -3512021114886335286L;
	
	public WSGeneratorException(final String message, Exception aException) {
		super(message, aException);	
	}
	public WSGeneratorException(final String message) {
		super(message);	
	}
}
