/*
 * Defines the grouped TariffSwitchQualifiedUsage attribute, whose children Usage and Units are
 * fetched by name from QMPElementRepository at construction.
 */
package ericsson.services.mms.gtp.quota.qmpattributes;

import ericsson.services.mms.gtp.quota.QMPConstants;
import ericsson.services.mms.gtp.quota.QMPElementRepository;

import java.util.ArrayList;

public class QMPTariffSwitchQualifiedUsage extends QMPGroupedBaseAttribute {

    public QMPTariffSwitchQualifiedUsage() {
        super("TariffSwitchQualifiedUsage", QMPConstants.QMPTariffSwitchQualifiedUsage_Code, 9);
        // The 9 passed above equals 8 from Usage plus 1 from Units in the same argument position.
        childAttributes = new ArrayList<>();
        childAttributes.add(QMPElementRepository.getAttribute("Usage"));
        childAttributes.add(QMPElementRepository.getAttribute("Units"));
    }

}
