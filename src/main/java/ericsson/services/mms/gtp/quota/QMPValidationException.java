/*
 * Carries a validation failure message and, optionally, the name of the attribute that failed; the
 * handler copies both into GTPPayLoadValidationException.
 */
package ericsson.services.mms.gtp.quota;

public class QMPValidationException extends Exception {

	private String exceptionMessage;
	private String errorAttribute;

	public String getErrorAttribute() {
		return errorAttribute;
	}

	public void setErrorAttribute(String errorAttribute) {
		this.errorAttribute = errorAttribute;
	}

	/**
	 * Returns this class's own field, not a message passed to Exception, so setMessage changes
	 * what callers see.
	 */
	public String getMessage() {
		return exceptionMessage;
	}

	public void setMessage(String exceptionMessage) {
		this.exceptionMessage = exceptionMessage;
	}

	public QMPValidationException(String exceptionMessage) {
		this.exceptionMessage = exceptionMessage;
	}

	public QMPValidationException(String message, String errorAttribute) {
		this(message);
		this.errorAttribute = errorAttribute;
	}

}
