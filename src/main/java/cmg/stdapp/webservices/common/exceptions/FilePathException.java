/*
 * Checked exception built from a message alone, without a cause.
 */
package cmg.stdapp.webservices.common.exceptions;

public class FilePathException extends Exception {

	private static final long serialVersionUID = -5269970262364615265L;

	public FilePathException(final String message) {
		super(message);
	}
}
