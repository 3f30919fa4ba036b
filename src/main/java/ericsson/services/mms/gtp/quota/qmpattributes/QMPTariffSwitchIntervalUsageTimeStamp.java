/*
 * Defines the grouped TariffSwitchIntervalUsageTimeStamp attribute, whose two children are looked
 * up by name from QMPElementRepository at construction.
 */
package ericsson.services.mms.gtp.quota.qmpattributes;

import ericsson.services.mms.gtp.quota.QMPConstants;
import ericsson.services.mms.gtp.quota.QMPElementRepository;

import java.util.ArrayList;

public class QMPTariffSwitchIntervalUsageTimeStamp extends QMPGroupedBaseAttribute {

    public QMPTariffSwitchIntervalUsageTimeStamp() {
        super("TariffSwitchIntervalUsageTimeStamp", QMPConstants.QMPTariffSwitchIntervalUsageTimeStamp_Code, 8);
        // The 8 passed above equals 4 plus 4, the values that TimeStampFirstBillable and
        // TimeStampLastBillable pass in the same argument position; the children are kept in that
        // order.
        childAttributes = new ArrayList<>();
        childAttributes.add(QMPElementRepository.getAttribute("TimeStampFirstBillable"));
        childAttributes.add(QMPElementRepository.getAttribute("TimeStampLastBillable"));
    }
}
