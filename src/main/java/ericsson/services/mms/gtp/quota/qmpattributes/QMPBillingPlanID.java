/*
 * Declares the BillingPlanID string attribute of up to 64 bytes, checked only by the inherited
 * length rule.
 */
package ericsson.services.mms.gtp.quota.qmpattributes;

import ericsson.services.mms.gtp.quota.QMPConstants;

/**
 * @uml.dependency   supplier="ericsson.services.mms.gtp.quota.qmpattributes.QMPBaseAttribute"
 */
public class QMPBillingPlanID extends QMPBaseAttribute {

	public QMPBillingPlanID() {
		super("BillingPlanID", QMPConstants.QMPBillingPlanID_Code, QMPConstants.Type.String, 64, false);
	}

}
