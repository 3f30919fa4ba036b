/*
 * A checked exception that carries its own message text and an optional error attribute, which the
 * attribute classes fill with a cause description or the discard text. getMessage returns the
 * stored text, and setMessage can replace it after construction.
 */
package cmg.protocols.gtpp;

public class GTPValidationException extends Exception {
	private static final long serialVersionUID = 3915241913514782588L;
	private String exceptionMessage;

	private String errorAttribute;

	public String getErrorAttribute() {
		return errorAttribute;
	}

	public void setErrorAttribute(String errorAttribute) {
		this.errorAttribute = errorAttribute;
	}

	@Override
	public String getMessage() {
		return exceptionMessage;
	}

	public void setMessage(String message) {
		this.exceptionMessage = message;
	}

	public GTPValidationException(String message) {
		this.exceptionMessage = message;
	}
	
	public GTPValidationException(String message, String errorAttribute) {
		this(message);
		this.errorAttribute = errorAttribute;
	}
	

}
