/*
 * Defines the grouped UserIndex attribute with literal code 20, its children IPAddress then UserID
 * fetched by name from QMPElementRepository; the 68 is 4 more than UserID's 64.
 */
package ericsson.services.mms.gtp.quota.qmpattributes;

import ericsson.services.mms.gtp.quota.QMPElementRepository;

import java.util.ArrayList;

public class QMPUserIndex extends QMPGroupedBaseAttribute {
    public QMPUserIndex() {
        super("UserIndex", 20, 68);
        childAttributes = new ArrayList<>();
        childAttributes.add(QMPElementRepository.getAttribute("IPAddress"));
        childAttributes.add(QMPElementRepository.getAttribute("UserID"));
    }
}
