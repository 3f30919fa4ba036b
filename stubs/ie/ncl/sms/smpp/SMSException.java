// Stand-in for the SMPP client toolkit's SMSException (ie.ncl.sms.smpp): a refused or failed SMPP
// operation.
package ie.ncl.sms.smpp;

public class SMSException extends Exception {
	private static final long serialVersionUID = 1L;

	public SMSException(String message) {
		super(message);
	}

	public SMSException(String message, Throwable cause) {
		super(message, cause);
	}
}
