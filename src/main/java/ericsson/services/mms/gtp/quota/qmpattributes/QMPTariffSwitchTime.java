/*
 * Declares the TariffSwitchTime attribute as a Long with a named QMPConstants code, the numeric
 * argument 4 and the inherited validation.
 */
package ericsson.services.mms.gtp.quota.qmpattributes;

import ericsson.services.mms.gtp.quota.QMPConstants;

public class QMPTariffSwitchTime extends QMPBaseAttribute{
    public QMPTariffSwitchTime() {
        super("TariffSwitchTime", QMPConstants.QMPTariffSwitchTime_Code, QMPConstants.Type.Long, 4, false);
    }
}
