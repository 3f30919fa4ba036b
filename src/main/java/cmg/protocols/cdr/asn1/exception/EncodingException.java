/*
 * A checked exception with the usual four constructors: none, a message, a cause, or both.
 */
package cmg.protocols.cdr.asn1.exception;

public class EncodingException extends Exception
{
	public EncodingException(){}
	
	public EncodingException(String message)
	{
		super(message);
	}
	
	public EncodingException(String message, Throwable cause)
	{
		super(message,cause);
	}
	
	public EncodingException(Throwable cause)
	{
		super(cause);
	}
}
