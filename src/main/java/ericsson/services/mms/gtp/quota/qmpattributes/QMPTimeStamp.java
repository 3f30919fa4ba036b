/*
 * Defines the grouped TimeStamp attribute with literal code 6 and the numeric argument 8; its
 * children StartTime and Duration are looked up by name from QMPElementRepository, in that order,
 * at construction.
 */
package ericsson.services.mms.gtp.quota.qmpattributes;

import ericsson.services.mms.gtp.quota.QMPElementRepository;

import java.util.ArrayList;

public class QMPTimeStamp extends QMPGroupedBaseAttribute{

    public QMPTimeStamp() {
        super("TimeStamp", 6, 8);
        childAttributes = new ArrayList<>();
        childAttributes.add(QMPElementRepository.getAttribute("StartTime"));
        childAttributes.add(QMPElementRepository.getAttribute("Duration"));
    }
}
