/*
 * Checked exception carrying only a message, which is handed unchanged to Exception.
 */
package cmg.stdapp.smpp.exception;

public class SecuredHeaderNotFoundException extends Exception {
	public SecuredHeaderNotFoundException(String message)	{
		super(message);
	}

}
