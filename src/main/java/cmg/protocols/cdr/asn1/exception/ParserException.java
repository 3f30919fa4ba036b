/*
 * A checked exception that only wraps another exception, as getASN1MetaInfo does with lookup
 * failures.
 */
package cmg.protocols.cdr.asn1.exception;

public class ParserException extends Exception
{
	public ParserException(Exception ex)
	{
		super(ex);
	}
}
