package cmg.services.jca.util;

/**
 * <p> Title: SystemUtilException.java</p>
 *
 */
public class SystemUtilException extends Exception
{
	
	private static final long serialVersionUID = -4870601733825129185L;

	public SystemUtilException ()
	{
		super ();
	}

	/**
	 * @param cause Throwable
	 */
	public SystemUtilException (Throwable cause)
	{
		super (cause);
	}

	/**
	 * @param message String
	 */
	public SystemUtilException (String message)
	{
		super (message);
	}

	/**
	 * @param message String
	 * @param cause Throwable
	 */
	public SystemUtilException (String message, Throwable cause)
	{
		super (message, cause);
	}

}
