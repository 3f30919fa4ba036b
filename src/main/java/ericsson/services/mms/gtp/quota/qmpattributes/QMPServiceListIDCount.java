/*
 * Two-byte integer attribute whose name matches the key QMPServiceList passes for its count child.
 */
package ericsson.services.mms.gtp.quota.qmpattributes;

import ericsson.services.mms.gtp.quota.QMPConstants;

public class QMPServiceListIDCount extends QMPBaseAttribute
{
	public QMPServiceListIDCount()
	{
		super("ServiceListIDCount", QMPConstants.QMPServiceListIDCount_Code, QMPConstants.Type.Int, 2, false);

	}
}
