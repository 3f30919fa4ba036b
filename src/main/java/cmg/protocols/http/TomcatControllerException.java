/*
 * Checked exception that reports Tomcat controller failures and can wrap the underlying cause.
 */
package cmg.protocols.http;

public class TomcatControllerException extends Exception 
{	
	private static final long serialVersionUID = -8328801790020874342L;
	
	/**
	 * @param message
	 */
	public TomcatControllerException(String message)
	{
		super(message);
	}
	
	/**
	 * @param message
	 * @param ce
	 */
	public TomcatControllerException(String message, Throwable ce)
	{
		super(message,ce);
	}
}
