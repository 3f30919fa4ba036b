package cmg.protocols.dutp;

/**
 * A checked exception that is thrown when trying to append an element to a queue that is already at maximum size.
 * 
 * 
 */
public class QueueFullException extends Exception {

	/**
	 * Generated serial version UID.
	 */
	private static final long serialVersionUID = 4713400235659677676L;

	/**
	 * Creates a new <code>QueueFullException</code> with a descriptive message.
	 * 
	 * @param message
	 */
	public QueueFullException(String message) {
		// Only a message is stored. Queue.push always passes "Queue full!", so the exception type
		// itself signals the condition.
		super(message);

	}

}
