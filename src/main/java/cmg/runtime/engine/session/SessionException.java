/*
 * Abstract checked throwable for session failures; each subclass must report which session id the
 * failure concerns.
 */
package cmg.runtime.engine.session;

public abstract class SessionException extends Throwable
{
	private static final long	serialVersionUID	= 7261156201973941562L;

	public SessionException()
	{}

	public SessionException(String message)
	{
		super(message);
	}

	public SessionException(String message, Throwable cause)
	{
		super(message, cause);
	}
	
	public abstract String getSessionID();
}
