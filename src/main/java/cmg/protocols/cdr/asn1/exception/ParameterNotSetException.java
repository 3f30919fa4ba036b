/*
 * A checked exception with four constructors: empty, message, cause, or message and cause; callers
 * must catch or declare it.
 */
package cmg.protocols.cdr.asn1.exception;

public class ParameterNotSetException extends Exception
{
	public ParameterNotSetException(){}
	
	public ParameterNotSetException(String message)
	{
		super(message);
	}
	
	public ParameterNotSetException(String message, Throwable cause)
	{
		super(message,cause);
	}
	
	public ParameterNotSetException(Throwable cause)
	{
		super(cause);
	}
}
