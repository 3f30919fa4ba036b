/*
 * Defines the Units attribute, an Int element with literal code 0 whose value must appear in
 * QMPConstants.Units once the inherited validation has passed.
 */
package ericsson.services.mms.gtp.quota.qmpattributes;

import cmg.protocols.gtp.IllegalTypeFormatException;

import ericsson.services.mms.gtp.quota.QMPConstants;
import ericsson.services.mms.gtp.quota.QMPValidationException;

public class QMPUnits extends QMPBaseAttribute {
    public QMPUnits() {
        super("Units", 0, QMPConstants.Type.Int, 1, false);
    }

    @Override
    public void validate(QMPElement element) throws QMPValidationException {
        // The base checks run first, so their failures come before the list lookup.
        super.validate(element);
        try {
            int unit = element.getIntValue();
            // This is a linear scan that returns on the first match; only a value missing from
            // QMPConstants.Units falls through to the throw.
            for (int validUnit : QMPConstants.Units) {
                if (validUnit == unit) {
                    return;
                }
            }
            // This exception is not an IllegalTypeFormatException, so it escapes the catch below
            // unchanged.
            throw new QMPValidationException("Illegal Unit Value :" + unit);
        } catch (IllegalTypeFormatException e) {
            throw new QMPValidationException("Illegal value in element :" + getName());
        }
    }
}
