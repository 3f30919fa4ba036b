/*
 * Unchecked wrapper that carries the cause of a cloning failure up the call stack.
 */
package cmg.protocols.cdr.cloner;

public class CloningException extends RuntimeException {
	public CloningException(Exception e) {
		super(e);
	}
}
