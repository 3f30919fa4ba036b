/*
 * A checked exception that ASN1ParserHelper.getASN1MetaInfo catches from the meta-info factory and
 * rethrows inside a ParserException.
 */
package cmg.protocols.cdr.asn1.exception;

public class ASN1MetaInfoNotFoundException extends Exception
{
	public ASN1MetaInfoNotFoundException() 
	{ 
		super();
	}
	
	public ASN1MetaInfoNotFoundException(Exception ex)
	{
		super(ex);
	}
	
	public ASN1MetaInfoNotFoundException(String message) 
	{
		super(message);
	}
}
