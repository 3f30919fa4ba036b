// Stand-in for the SMPP client toolkit's ConnectionException (ie.ncl.msg).
package ie.ncl.msg;

public class ConnectionException extends Exception {
	private static final long serialVersionUID = 1L;

	public ConnectionException(String message) {
		super(message);
	}

	public ConnectionException(String message, Throwable cause) {
		super(message, cause);
	}
}
