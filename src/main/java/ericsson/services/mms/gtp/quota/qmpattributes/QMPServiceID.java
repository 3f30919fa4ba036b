package ericsson.services.mms.gtp.quota.qmpattributes;

import ericsson.services.mms.gtp.quota.QMPConstants;

public class QMPServiceID extends QMPBaseAttribute
{
	/**
	 * String value of up to 16 bytes.
	 */
	public QMPServiceID()
	{
		/**Name, Id, Type, Max Length, incurs validation **/
		super("ServiceID", QMPConstants.QMPServiceID_Code, QMPConstants.Type.String, 16, false);
	}
}
