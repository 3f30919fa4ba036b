/*
 * Declares the UserID attribute as a String with literal code 0 and the numeric argument 64,
 * keeping the inherited validation.
 */
package ericsson.services.mms.gtp.quota.qmpattributes;

import ericsson.services.mms.gtp.quota.QMPConstants;

public class QMPUserID extends QMPBaseAttribute {
    public QMPUserID() {
        super("UserID", 0, QMPConstants.Type.String, 64, false);
    }
}
