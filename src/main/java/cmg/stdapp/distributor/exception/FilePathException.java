/*
 * Checked exception that carries only a message text, for file path problems.
 */
package cmg.stdapp.distributor.exception;

public class FilePathException extends Exception {
	private static final long serialVersionUID = -5269970262364615265L;

	public FilePathException(String msg) {
		super(msg);
	}
}
