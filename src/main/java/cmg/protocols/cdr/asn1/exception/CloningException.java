/*
 * An unchecked wrapper for a cause, so callers need not declare it.
 */
package cmg.protocols.cdr.asn1.exception;

public class CloningException extends RuntimeException
{
	public CloningException(Exception ex)
	{
		super(ex);
	}
}
