/*
 * Two-byte integer attribute whose name matches the key QMPServiceList passes for each ID's length
 * field.
 */
package ericsson.services.mms.gtp.quota.qmpattributes;

import ericsson.services.mms.gtp.quota.QMPConstants;

public class QMPServiceListLength extends QMPBaseAttribute
{
	public QMPServiceListLength()
	{
		super("ServiceListLength", QMPConstants.QMPServiceListLength_Code, QMPConstants.Type.Int, 2, false);

	}
}
