/*
 * Declares the TimeStampLastUsage attribute as a Long with literal code 0 and the numeric argument
 * 4, keeping the inherited validation.
 */
package ericsson.services.mms.gtp.quota.qmpattributes;

import ericsson.services.mms.gtp.quota.QMPConstants;

public class QMPTimeStampLastUsage extends QMPBaseAttribute {
    public QMPTimeStampLastUsage() {
        super("TimeStampLastUsage", 0, QMPConstants.Type.Long, 4, false);
    }
}
