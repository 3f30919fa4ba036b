/*
 * Declares the SessionID attribute as a Long with a named QMPConstants code, the numeric argument
 * 8 and the inherited validation.
 */
package ericsson.services.mms.gtp.quota.qmpattributes;

import ericsson.services.mms.gtp.quota.QMPConstants;

public class QMPSessionID extends QMPBaseAttribute {
    public QMPSessionID() {
        super("SessionID", QMPConstants.QMPSessionID_Code, QMPConstants.Type.Long, 8, false);
    }
}
