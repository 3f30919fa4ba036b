/*
 * Checked exception for queueing failures that can be built with no detail, with a message, with a
 * cause, or with both.
 */
package cmg.stdapp.distributor.exception;

public class QueueingException extends Exception {

	private static final long serialVersionUID = -3880769984374888391L;

	public QueueingException() {
		super();
	}

	public QueueingException(String message) {
		super(message);
	}

	public QueueingException(Throwable cause) {
		super(cause);
	}

	/**
	 * The cause comes before the message here, while the superclass takes them the other way
	 * round.
	 */
	public QueueingException(Throwable cause, String message) {
		super(message, cause);
	}
}
