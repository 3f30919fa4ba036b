/*
 * Declares the Threshold attribute as an Int with literal code 0 and the numeric argument 4,
 * keeping the inherited validation.
 */
package ericsson.services.mms.gtp.quota.qmpattributes;

import ericsson.services.mms.gtp.quota.QMPConstants;

public class QMPThreshold extends QMPBaseAttribute {
    public QMPThreshold() {
        super("Threshold", 0, QMPConstants.Type.Int, 4, false);
    }
}
