package ericsson.services.mms.pips.sdk.paroper.exceptions;

/**
 * This class is used where a parameter group
 * or parameter is already defined.
 * 
 * A DuplicateException is thrown during
 * init.
 */
public class DuplicateException extends Exception
{
	/**
	 * Serialization ID
	 */
	private static final long serialVersionUID = 1845283119152104595L;

	/**
	 * Constructs a DuplicateException
	 */
	public DuplicateException()
	{
		// Leaves the message null; BasicParameterGroup and ParameterModel always use the message
		// form instead.
		super();
	}	

	/**
	 * Constructs a DuplicateException with message string.
	 * 
	 * @param message Message to be included in exception.
	 */
	public DuplicateException(String message)
	{
		// The message is expected to name the duplicated parameter or group, so the caller can see
		// which one clashed.
		super(message);
	}
}
