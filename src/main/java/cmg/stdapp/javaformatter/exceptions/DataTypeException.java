/*
 * Checked exception with an optional message; callers must declare or catch it.
 */
package cmg.stdapp.javaformatter.exceptions;

public class DataTypeException extends Exception {

	private static final long serialVersionUID = -8104467270068255598L;

	public DataTypeException() {
		super();
	}

	public DataTypeException(String message) {
		super(message);
	}
}
