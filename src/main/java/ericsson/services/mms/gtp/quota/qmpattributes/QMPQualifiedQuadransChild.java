/*
 * Eight-byte Long attribute with code 0 that adds no validation of its own.
 */
package ericsson.services.mms.gtp.quota.qmpattributes;

import ericsson.services.mms.gtp.quota.QMPConstants;

public class QMPQualifiedQuadransChild extends QMPBaseAttribute
{

	public QMPQualifiedQuadransChild()
	{
		super("QualifiedQuadransChild", 0, QMPConstants.Type.Long, 8, false);
	}

}
