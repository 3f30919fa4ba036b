/*
 * Checked exception thrown by FileWorker's enqueue and processData, wrapping the
 * InterruptedException raised when putting a record on the queue is interrupted.
 */
package cmg.util.distribution.worker;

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

	public QueueingException(Throwable cause, String message) {
		super(message,cause);
	}
}
