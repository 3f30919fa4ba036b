/*
 * Defines the grouped TarrifSwitchQualifiedUsage attribute with literal code 78; its children
 * Usage and Units are fetched by name from QMPElementRepository in that order, and 9 equals their
 * 8 plus 1.
 */
package ericsson.services.mms.gtp.quota.qmpattributes;

import ericsson.services.mms.gtp.quota.QMPElementRepository;

import java.util.ArrayList;

public class QMPTarrifSwitchQualifiedUsage extends QMPGroupedBaseAttribute {
    public QMPTarrifSwitchQualifiedUsage() {
        super("TarrifSwitchQualifiedUsage", 78, 9);
        childAttributes = new ArrayList<>();
        childAttributes.add(QMPElementRepository.getAttribute("Usage"));
        childAttributes.add(QMPElementRepository.getAttribute("Units"));
    }
}
