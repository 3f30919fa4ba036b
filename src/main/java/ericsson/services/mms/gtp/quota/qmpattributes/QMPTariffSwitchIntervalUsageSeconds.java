/*
 * Declares the TariffSwitchIntervalUsageSeconds attribute as a Long with a named QMPConstants
 * code, the numeric argument 8 and the inherited validation.
 */
package ericsson.services.mms.gtp.quota.qmpattributes;

import ericsson.services.mms.gtp.quota.QMPConstants;

public class QMPTariffSwitchIntervalUsageSeconds extends QMPBaseAttribute {
    public QMPTariffSwitchIntervalUsageSeconds() {
        super("TariffSwitchIntervalUsageSeconds", QMPConstants.QMPTariffSwitchIntervalUsageSeconds_Code, QMPConstants.Type.Long, 8, false);
    }
}
