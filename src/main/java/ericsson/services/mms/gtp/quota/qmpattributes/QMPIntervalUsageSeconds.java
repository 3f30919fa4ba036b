package ericsson.services.mms.gtp.quota.qmpattributes;

import ericsson.services.mms.gtp.quota.QMPConstants;

public class QMPIntervalUsageSeconds extends QMPBaseAttribute
{

	/**
	 * Eight byte Long value under code 75, never grouped.
	 */
	public QMPIntervalUsageSeconds()
	{
		/**Name, Id, Type, Max Length, incurs validation **/
		super("IntervalUsageSeconds", QMPConstants.QMPIntervalUsageSeconds_Code, QMPConstants.Type.Long, 8, false);
	}
}
