package ericsson.services.mms.gtp.quota.qmpattributes;

import ericsson.services.mms.gtp.quota.QMPConstants;

public class QMPServiceStartTimeStamp extends QMPBaseAttribute
{
	/**
	 * Long type but only a four byte max length.
	 */
	public QMPServiceStartTimeStamp()
	{
		super("ServiceStartTimeStamp", 66, QMPConstants.Type.Long, 4, false);

	}
}
