/*
 * Declares the UploadedBytes attribute as a Long with literal code 0 and the numeric argument 8;
 * both IP-bytes groups look it up as their first child.
 */
package ericsson.services.mms.gtp.quota.qmpattributes;

import ericsson.services.mms.gtp.quota.QMPConstants;
import ericsson.services.mms.gtp.quota.QMPValidationException;

public class QMPUploadedBytes extends QMPBaseAttribute {
    public QMPUploadedBytes() {
        super("UploadedBytes", 0, QMPConstants.Type.Long, 8, false);
    }

    @Override
    public void validate(QMPElement element) throws QMPValidationException {
        // Any value is accepted; the base validation is skipped.
    }
}
