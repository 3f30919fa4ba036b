/*
 * Checked exception that needs a message; JavaFormatterDataObjectImpl throws it when a parameter
 * is absent.
 */
package cmg.stdapp.javaformatter.exceptions;

public class ParameterMissingException extends Exception {

	static final long serialVersionUID = -1950968199294511752L;

	public ParameterMissingException(String message) {
		super(message);
	}

}
