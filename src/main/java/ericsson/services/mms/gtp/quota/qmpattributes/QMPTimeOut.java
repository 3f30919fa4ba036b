/*
 * Declares the TimeOut attribute as a Long with a named QMPConstants code and the numeric argument
 * 4, keeping the inherited validation.
 */
package ericsson.services.mms.gtp.quota.qmpattributes;

import ericsson.services.mms.gtp.quota.QMPConstants;

public class QMPTimeOut extends QMPBaseAttribute {
    public QMPTimeOut() {
        super("TimeOut", QMPConstants.QMPTimeOut_Code, QMPConstants.Type.Long, 4, false);
    }
}
