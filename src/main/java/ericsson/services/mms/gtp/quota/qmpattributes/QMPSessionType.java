/*
 * Defines the SessionType attribute, an Int element whose value must appear in
 * QMPConstants.SessionTypes once the inherited validation has passed.
 */
package ericsson.services.mms.gtp.quota.qmpattributes;

import cmg.protocols.gtp.IllegalTypeFormatException;

import ericsson.services.mms.gtp.quota.QMPConstants;
import ericsson.services.mms.gtp.quota.QMPValidationException;

public class QMPSessionType extends QMPBaseAttribute {
    public QMPSessionType() {
        super("SessionType", QMPConstants.QMPSessionType_Code, QMPConstants.Type.Int, 1, false);
    }

    @Override
    public void validate(QMPElement element) throws QMPValidationException {
        // The base checks run first, so their failures surface before the list is searched.
        super.validate(element);
        try {
            int sessionType = element.getIntValue();
            // This is a linear scan that returns on the first match, so only a value missing from
            // SessionTypes reaches the throw below.
            for (int validSessionType : QMPConstants.SessionTypes) {
                if (validSessionType == sessionType) {
                    return;
                }
            }
            // This exception is not an IllegalTypeFormatException, so the catch below does not
            // wrap it and it propagates unchanged.
            throw new QMPValidationException("Illegal Session Type :" + sessionType);
        } catch (IllegalTypeFormatException e) {
            throw new QMPValidationException("Illegal value in element :" + getName());
        }
    }
}
