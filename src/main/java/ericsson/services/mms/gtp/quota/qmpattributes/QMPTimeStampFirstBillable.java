/*
 * Declares the TimeStampFirstBillable attribute as a Long with literal code 0 and the numeric
 * argument 4; it is the first child of TariffSwitchIntervalUsageTimeStamp.
 */
package ericsson.services.mms.gtp.quota.qmpattributes;

import ericsson.services.mms.gtp.quota.QMPConstants;

public class QMPTimeStampFirstBillable extends QMPBaseAttribute {
    public QMPTimeStampFirstBillable() {
        super("TimeStampFirstBillable", 0, QMPConstants.Type.Long, 4, false);
    }
}
