package ericsson.services.mms.pips.sdk.paroper.exceptions;

/**
 * This class used for various
 * configuration errors that is
 * somewhat "normal".
 * 
 * A PassedParameterException is
 * thrown during init.
 */
public class PassedParameterException extends Exception
{
	/**
	 * Serialization ID
	 */
	private static final long serialVersionUID = -8292238309062669331L;

	/**
	 * Constructs a PassedParameterException
	 */
	public PassedParameterException()
	{
		// Leaves the message null; ParameterImpl.removeOperation always uses the message form
		// instead.
		super();
	}
	
	/**
	 * Constructs a PassedParameterException
	 * with message string.
	 * 
	 * @param message Message to be included in exception.
	 */
	public PassedParameterException(String message)
	{
		// The message tells the caller which operation or parameter caused the configuration
		// error.
		super(message);
	}

}
