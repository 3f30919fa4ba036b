/*
 * Checked, package-private; message constructors throw it for a wrong header or body size.
 */
package cmg.stdapp.airnable.protocol;

class MessageSizeException extends Exception {

	private static final long serialVersionUID = 4623575966061245032L;

	MessageSizeException(String msg) {
		super(msg);
	}
}
