/*
 * Attribute of type Long but with a max length of 4 bytes, adding no validation of its own.
 */
package ericsson.services.mms.gtp.quota.qmpattributes;

import ericsson.services.mms.gtp.quota.QMPConstants;

public class QMPServiceStartTimeStamp extends QMPBaseAttribute
{
	public QMPServiceStartTimeStamp()
	{
		super("ServiceStartTimeStamp", QMPConstants.QMPServiceStartTimeStamp_Code, QMPConstants.Type.Long, 4, false);

	}
}
