/*
 * Declares the ConnectServiceID string attribute of up to 16 bytes. Its validation is the
 * inherited length check alone.
 */
package ericsson.services.mms.gtp.quota.qmpattributes;

import ericsson.services.mms.gtp.quota.QMPConstants;

/**
 * @uml.dependency   supplier="ericsson.services.mms.gtp.quota.qmpattributes.QMPBaseAttribute"
 */
public class QMPConnectServiceID extends QMPBaseAttribute {

	public QMPConnectServiceID() {
		super("ConnectServiceID",QMPConstants.QMPConnectServiceID_Code, QMPConstants.Type.String, 16, false);
	}
}
