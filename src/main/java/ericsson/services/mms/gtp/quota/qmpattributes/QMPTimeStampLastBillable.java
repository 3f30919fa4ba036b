/*
 * Declares the TimeStampLastBillable attribute as a Long with literal code 0 and the numeric
 * argument 4; it is the second child of TariffSwitchIntervalUsageTimeStamp.
 */
package ericsson.services.mms.gtp.quota.qmpattributes;

import ericsson.services.mms.gtp.quota.QMPConstants;

public class QMPTimeStampLastBillable extends QMPBaseAttribute {
    public QMPTimeStampLastBillable() {
        super("TimeStampLastBillable", 0, QMPConstants.Type.Long, 4, false);
    }
}
