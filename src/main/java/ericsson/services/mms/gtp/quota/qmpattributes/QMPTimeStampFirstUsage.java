/*
 * Declares the TimeStampFirstUsage attribute as a Long with literal code 0 and the numeric
 * argument 4, keeping the inherited validation.
 */
package ericsson.services.mms.gtp.quota.qmpattributes;

import ericsson.services.mms.gtp.quota.QMPConstants;

public class QMPTimeStampFirstUsage extends QMPBaseAttribute {
    public QMPTimeStampFirstUsage() {
        super("TimeStampFirstUsage", 0, QMPConstants.Type.Long, 4, false);
    }
}
