/*
 * Two-byte integer attribute with code 65518 whose value must be one of the codes in
 * QMPConstants.MessageType_Set.
 */
package ericsson.services.mms.gtp.quota.qmpattributes;

import cmg.protocols.gtp.IllegalTypeFormatException;

import ericsson.services.mms.gtp.quota.QMPConstants;
import ericsson.services.mms.gtp.quota.QMPValidationException;

public class QMPMessageType extends QMPBaseAttribute
{
	public QMPMessageType()
	{
		super("MessageType", 65518, QMPConstants.Type.Int, 2, false);

	}

	public void validate(QMPElement element) throws QMPValidationException
	{
		super.validate(element);

		try
		{
			int elementValue = element.getIntValue();

			int range[] = QMPConstants.MessageType_Set;

			boolean isNotValid = true;

			// Linear scan; the flag stays true unless some entry equals the value, so an empty set
			// rejects every value.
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
				// Both an unlisted value and unreadable integer bytes pass the text Service Not
				// Supported as a second argument.
				throw new QMPValidationException("Illegal Message Type :"
						+ elementValue, "Service Not Supported");
			}
		}
		catch (IllegalTypeFormatException e)
		{
			throw new QMPValidationException("Illegal value in element :"
					+ this.getName(), "Service Not Supported");
		}
	}
}
