/*
 * Checked exception whose only constructor requires both a message and a cause.
 */
package cmg.stdapp.webservices.common.exceptions;

public class WebserviceValidationException extends Exception {
	
	private static final long serialVersionUID = -8240809424015326642L;
	
	public WebserviceValidationException(String message, Throwable cause) {
		super(message, cause);
	}
}
