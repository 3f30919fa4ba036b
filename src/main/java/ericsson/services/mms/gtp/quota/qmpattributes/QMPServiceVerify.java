/*
 * Defines the ServiceVerify attribute, an Int element whose validation accepts only the value 0
 * and replaces the inherited check instead of extending it.
 */
package ericsson.services.mms.gtp.quota.qmpattributes;

import cmg.protocols.gtp.IllegalTypeFormatException;

import ericsson.services.mms.gtp.quota.QMPConstants;
import ericsson.services.mms.gtp.quota.QMPValidationException;

public class QMPServiceVerify extends QMPBaseAttribute {
    public QMPServiceVerify() {
        super("ServiceVerify", QMPConstants.QMPServiceVerify_Code, QMPConstants.Type.Int, 1, false);
    }

    @Override
    public void validate(QMPElement element) throws QMPValidationException {
        // Because super.validate is never called, only these rules apply: a value that cannot be
        // read as an int, or any nonzero value such as 3, ends in QMPValidationException.
        int value;
        try {
            value = element.getIntValue();
        } catch (IllegalTypeFormatException e) {
            throw new QMPValidationException("Element" + getName() + " value type is not supported , Expected value 0");
        }
        if (value != 0) {
            throw new QMPValidationException("Element" + getName() + " value is not correct . Expected value 0 , Received "
                    + "value " + value);
        }
    }
}
