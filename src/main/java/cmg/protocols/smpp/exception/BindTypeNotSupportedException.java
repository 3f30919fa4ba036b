/*
 * Checked exception raised for an unsupported bind type, carrying only a message.
 */
package cmg.protocols.smpp.exception;

public class BindTypeNotSupportedException extends Exception {

	public BindTypeNotSupportedException(String message) {
		super(message);
	}
	
}
