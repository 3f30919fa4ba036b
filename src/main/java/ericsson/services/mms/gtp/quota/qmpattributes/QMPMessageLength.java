package ericsson.services.mms.gtp.quota.qmpattributes;

import ericsson.services.mms.gtp.quota.QMPConstants;
import ericsson.services.mms.gtp.quota.QMPValidationException;

/**
 * Two byte Int under code 61183; the overload with no argument has an empty body.
 */
public class QMPMessageLength extends QMPBaseAttribute
{
	public QMPMessageLength()
	{
		super("Length", 61183, QMPConstants.Type.Int, 2, false);

	}

	/**
	 * Takes no element, so it does not override validate(QMPElement) and the base check applies.
	 */
	public void validate() throws QMPValidationException
	{
		// TODO: If the calculated length does not correspond to actual
	}
}
