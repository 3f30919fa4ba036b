package ericsson.services.mms.gtp.quota.qmpattributes;

import ericsson.services.mms.gtp.quota.QMPConstants;

public class QMPRemainingQuota extends QMPBaseAttribute
{
	/**
	 * Signed eight byte value, so negative remaining quota can be represented.
	 */
	public QMPRemainingQuota()
	{
		/**Name, Id, Type, Max Length, incurs validation **/
		super("RemainingQuota", QMPConstants.QMPRemainingQuota_Code, QMPConstants.Type.SignedLong, 8, false);
	}
}
