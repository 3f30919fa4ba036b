/*
 * A checked exception with four constructors: none, a message, a cause, or a message with its
 * cause.
 */
package cmg.protocols.cdr.asn1.exception;

public class InvalidParameterValueException extends Exception
{
	public InvalidParameterValueException(){}
	
	public InvalidParameterValueException(String message)
	{
		super(message);
	}
	
	public InvalidParameterValueException(String message, Throwable cause)
	{
		super(message,cause);
	}
	
	public InvalidParameterValueException(Throwable cause)
	{
		super(cause);
	}
}
