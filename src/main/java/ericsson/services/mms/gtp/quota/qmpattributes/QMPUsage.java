/*
 * Declares the Usage attribute as a SignedLong with literal code 19 and the numeric argument 8;
 * both qualified-usage groups take it as their first child.
 */
package ericsson.services.mms.gtp.quota.qmpattributes;

import ericsson.services.mms.gtp.quota.QMPConstants;

public class QMPUsage extends QMPBaseAttribute {
    public QMPUsage() {
        super("Usage", 19, QMPConstants.Type.SignedLong, 8, false);
    }
}
