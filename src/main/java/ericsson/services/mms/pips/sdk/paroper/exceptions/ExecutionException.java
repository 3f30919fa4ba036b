package ericsson.services.mms.pips.sdk.paroper.exceptions;

/**
 * This class is used where an error occurs
 * when executing Operations.
 * 
 * An ExecutionException is thrown during
 * execution.
 */
public class ExecutionException extends Exception
{
	/**
	 * Serialization ID
	 */
	private static final long serialVersionUID = 8778751122091089622L;

	/**
	 * Constructs a ExecutionException
	 */
	public ExecutionException()
	{
		// Leaves the message null, so the error line that BasicParameterGroup logs will end in
		// "null".
		super();
	}	

	/**
	 * Constructs a ExecutionException with message string.
	 * 
	 * @param message Message to be included in exception.
	 */
	public ExecutionException(String message)
	{
		// BasicParameterGroup appends this message to its severe log line when a parameter fails.
		super(message);
	}
}
