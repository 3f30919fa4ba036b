// Stand-in for the SMPP client toolkit's MessageException (ie.ncl.msg).
package ie.ncl.msg;

public class MessageException extends Exception {
	private static final long serialVersionUID = 1L;

	public MessageException(String message) {
		super(message);
	}

	public MessageException(String message, Throwable cause) {
		super(message, cause);
	}
}
