/*
 * Defines the grouped TarrifSwitchIntervalUsageIpBytes attribute with literal code 79 and the
 * numeric argument 16; its children UploadedBytes and DownloadedBytes come from
 * QMPElementRepository by name, in that order.
 */
package ericsson.services.mms.gtp.quota.qmpattributes;

import ericsson.services.mms.gtp.quota.QMPElementRepository;

import java.util.ArrayList;

public class QMPTarrifSwitchIntervalUsageIpBytes extends QMPGroupedBaseAttribute {

    public QMPTarrifSwitchIntervalUsageIpBytes() {
        super("TarrifSwitchIntervalUsageIpBytes", 79, 16);
        childAttributes = new ArrayList<>();
        childAttributes.add(QMPElementRepository.getAttribute("UploadedBytes"));
        childAttributes.add(QMPElementRepository.getAttribute("DownloadedBytes"));
    }
}
