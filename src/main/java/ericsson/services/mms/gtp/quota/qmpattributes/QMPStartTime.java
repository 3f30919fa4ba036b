/*
 * Declares the StartTime attribute as a Long with literal code 0 and the numeric argument 4;
 * TimeStamp looks it up as its first child.
 */
package ericsson.services.mms.gtp.quota.qmpattributes;

import ericsson.services.mms.gtp.quota.QMPConstants;

public class QMPStartTime extends QMPBaseAttribute {
    public QMPStartTime() {
        super("StartTime", 0, QMPConstants.Type.Long, 4, false);
    }
}
