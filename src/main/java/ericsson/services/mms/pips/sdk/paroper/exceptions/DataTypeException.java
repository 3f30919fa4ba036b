package ericsson.services.mms.pips.sdk.paroper.exceptions;

/**
 * This class is used where a data type error
 * occurs when executing Parameter Operations.
 * 
 * A DataTypeException is thrown during
 * execution.
 */
public class DataTypeException extends Exception
{
	/**
	 * Serialization ID
	 */
	private static final long serialVersionUID = -8104467270068255598L;

	/**
	 * Constructs a DataTypeException
	 */
	public DataTypeException()
	{
		// Leaves the message null; callers that log getMessage() will print "null" for this form.
		super();
	}	

	/**
	 * Constructs a DataTypeException
	 * with message string.
	 * 
	 * @param message Message to be included in exception.
	 */
	public DataTypeException(String message)
	{
		// The message is kept unchanged and is what callers see through getMessage().
		super(message);
	}
}
