package ericsson.services.mms.gtp.quota.qmpattributes;

import ericsson.services.mms.gtp.quota.QMPConstants;

public class QMPQuadrons extends QMPBaseAttribute
{

	/**
	 * Signed four byte value; the name string is spelled Quadrans, which differs from the class
	 * name.
	 */
	public QMPQuadrons()
	{
		/**Name, Id, Type, Max Length, incurs validation **/
		super("Quadrans", 18, QMPConstants.Type.SignedInt, 4, false);
	}

}
