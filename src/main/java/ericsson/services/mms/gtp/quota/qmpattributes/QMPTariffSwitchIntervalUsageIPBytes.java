/*
 * Defines the grouped TariffSwitchIntervalUsageIPBytes attribute with a named QMPConstants code,
 * whose child attributes are resolved by name from QMPElementRepository when an instance is
 * constructed.
 */
package ericsson.services.mms.gtp.quota.qmpattributes;

import ericsson.services.mms.gtp.quota.QMPConstants;
import ericsson.services.mms.gtp.quota.QMPElementRepository;

import java.util.ArrayList;

public class QMPTariffSwitchIntervalUsageIPBytes extends QMPGroupedBaseAttribute {

    public QMPTariffSwitchIntervalUsageIPBytes() {
        super("TariffSwitchIntervalUsageIPBytes", QMPConstants.QMPTariffSwitchIntervalUsageIPBytes_Code, 16);
        // The list is created fresh here, so the order of the two adds below, UploadedBytes then
        // DownloadedBytes, is the child order.
        childAttributes = new ArrayList<>();
        childAttributes.add(QMPElementRepository.getAttribute("UploadedBytes"));
        childAttributes.add(QMPElementRepository.getAttribute("DownloadedBytes"));
    }
}
