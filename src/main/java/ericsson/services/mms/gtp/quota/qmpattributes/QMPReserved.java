package ericsson.services.mms.gtp.quota.qmpattributes;

import ericsson.services.mms.gtp.quota.QMPConstants;

public class QMPReserved extends QMPBaseAttribute
{
	/**
	 * Two byte Int placeholder with code 0.
	 */
	public QMPReserved()
	{
		/*
		 * Name, Id, Type, Max Length, incurs validation
		 */
		super("Reserved", 0, QMPConstants.Type.Int, 2, false);
	}
}
