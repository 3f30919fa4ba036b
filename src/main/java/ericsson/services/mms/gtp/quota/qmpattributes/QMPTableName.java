/*
 * Declares the TableName attribute as a String with literal code 0 and the numeric argument 15,
 * keeping the inherited validation.
 */
package ericsson.services.mms.gtp.quota.qmpattributes;

import ericsson.services.mms.gtp.quota.QMPConstants;

public class QMPTableName extends QMPBaseAttribute {
    public QMPTableName() {
        super("TableName", 0, QMPConstants.Type.String, 15, false);
    }
}
