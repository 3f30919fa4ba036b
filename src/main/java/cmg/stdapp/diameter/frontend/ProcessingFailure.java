/*
 * Checked exception with no message or fields of its own.
 */
package cmg.stdapp.diameter.frontend;

public class ProcessingFailure extends Exception {
	private static final long serialVersionUID = 1963877511328131868L;
}
