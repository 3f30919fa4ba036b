/*
 * Four-byte attribute of type Bytes with code 0; validation adds an upper length bound on top of
 * the base checks.
 */
package ericsson.services.mms.gtp.quota.qmpattributes;

import ericsson.services.mms.gtp.quota.QMPConstants;
import ericsson.services.mms.gtp.quota.QMPValidationException;

public class QMPIPAddress extends QMPBaseAttribute
{

	public QMPIPAddress()
	{
		super("IPAddress", 0, QMPConstants.Type.Bytes, 4, false);
	}

	public void validate(QMPElement element) throws QMPValidationException
	{
		super.validate(element);

		try
		{
			// A value longer than four bytes fails. Any exception in this block, this one
			// included, surfaces as the illegal-type-format message naming the attribute.
			if (element.getBytes().length > this.getMaxLength())
			{
				throw new QMPValidationException(this.getName()
						+ "greater than expected length");
			}
		}
		catch (Exception e)
		{
			throw new QMPValidationException("Illegal type format found at"
					+ this.getName());
		}
	}
}
