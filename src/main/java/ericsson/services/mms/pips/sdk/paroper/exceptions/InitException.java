package ericsson.services.mms.pips.sdk.paroper.exceptions;

/**
 * This class is used where a fatal
 * init error occurs that should not
 * happen.
 * 
 * An InitException is thrown during
 * init.
 */
public class InitException extends Exception
{
	/**
	 * Serialization ID
	 */
	private static final long serialVersionUID = 3745370699200993403L;

	/**
	 * Constructs a InitException
	 */
	public InitException()
	{
		// Leaves the message null; the throw_ helpers in AbstractBaseOperation always pass a
		// message instead.
		super();
	}	

	/**
	 * Constructs a InitException with message string.
	 * 
	 * @param message Message to be included in exception.
	 */
	public InitException(String message)
	{
		// The message from the throw_ helpers starts with the operation name, followed by the tag
		// detail.
		super(message);
	}
}
