/*
 * Defines the grouped ExtendedUserIndex attribute with two children, Reserved and TableName,
 * looked up by name in QMPElementRepository whenever an instance is built.
 */
package ericsson.services.mms.gtp.quota.qmpattributes;

import ericsson.services.mms.gtp.quota.QMPElementRepository;

import java.util.ArrayList;

public class QMPExtendedUserIndex extends QMPGroupedBaseAttribute{
	public QMPExtendedUserIndex(){
		super("ExtendedUserIndex",44,17);
		childAttributes = new ArrayList<QMPAttribute>();
		childAttributes.add(QMPElementRepository.getAttribute("Reserved"));
		childAttributes.add(QMPElementRepository.getAttribute("TableName"));
	}

	
}
