/*
 * Four-byte integer attribute whose only accepted value is 1, checked after the base class
 * validation.
 */
package ericsson.services.mms.gtp.quota.qmpattributes;

import cmg.protocols.gtp.IllegalTypeFormatException;

import ericsson.services.mms.gtp.quota.QMPConstants;
import ericsson.services.mms.gtp.quota.QMPValidationException;

public class QMPQuotaServerFlags extends QMPBaseAttribute
{
	public QMPQuotaServerFlags()
	{
		super("QuotaServerFlags", QMPConstants.QMPQuotaServerFlags_Code, QMPConstants.Type.Int, 4, false);

	}

	public void validate(QMPElement element) throws QMPValidationException
	{
		super.validate(element);

		try
		{
			int elementValue = element.getIntValue();

			int value = 1;

			// Any other value, such as 0 or 2, is rejected with the value in the message;
			// unreadable bytes are reported by attribute name instead.
			if (elementValue != value)
			{

				throw new QMPValidationException(
						"Illegal Quota Server Flag :" + elementValue);
			}

		}
		catch (IllegalTypeFormatException e)
		{
			throw new QMPValidationException("Illegal value in element :"
					+ this.getName());
		}
	}
}
