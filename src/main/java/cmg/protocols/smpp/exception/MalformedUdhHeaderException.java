/*
 * Checked exception raised for a malformed UDH header, carrying only a message.
 */
package cmg.protocols.smpp.exception;

public class MalformedUdhHeaderException extends Exception {

	public MalformedUdhHeaderException(String message) {
		super(message);
	}
	
}
