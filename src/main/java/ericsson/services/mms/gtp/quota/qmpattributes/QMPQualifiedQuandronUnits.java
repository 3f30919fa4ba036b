/*
 * One-byte integer attribute with code 0 whose value must appear in QMPConstants.Units, checked
 * after the base class validation.
 */
package ericsson.services.mms.gtp.quota.qmpattributes;

import cmg.protocols.gtp.IllegalTypeFormatException;

import ericsson.services.mms.gtp.quota.QMPConstants;
import ericsson.services.mms.gtp.quota.QMPValidationException;

public class QMPQualifiedQuandronUnits extends QMPBaseAttribute
{

	public QMPQualifiedQuandronUnits()
	{
		super("QualifiedQuandronUnits", 0, QMPConstants.Type.Int, 1, false);
	}

	public void validate(QMPElement element) throws QMPValidationException
	{
		/**Call the super class validator**/
		super.validate(element);

		/**Check if the Value is one of the valid values**/
		try
		{
			int elementValue = element.getIntValue();

			int range[] = QMPConstants.Units;

			// Stays true unless the scan below finds the value, so an empty Units array rejects
			// every value.
			boolean isNotValid = true;

			for (int j = 0; j < range.length; j++)
			{
				if (range[j] == elementValue)
				{
					isNotValid = false;
					break;
				}
			}
			if (isNotValid)
			{

				throw new QMPValidationException("Illegal Unit Value :"
						+ elementValue);
			}

		}
		catch (IllegalTypeFormatException e)
		{
			// Bytes that cannot be read as an integer are reported by this attribute's name, since
			// there is no value to quote.
			throw new QMPValidationException("Illegal value in element :"
					+ this.getName());
		}
	}
}
