/*
 * Checked exception that carries an optional message, an optional cause, or both.
 */
package cmg.stdapp.cdrdistributor.exception;

public class QueueingException extends Exception
{
	private static final long	serialVersionUID	= -3880769984374888391L;

	public QueueingException()
	{
		super();
	}

	public QueueingException(String message) {
		super(message);
	}

	public QueueingException(Throwable cause) {
		super(cause);
	}

	/**
	 * Takes the cause first but passes it on to Exception as (message, cause).
	 */
	public QueueingException(Throwable cause, String message) {
		super(message, cause);
	}
}
