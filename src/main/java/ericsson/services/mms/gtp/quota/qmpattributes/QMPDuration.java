/*
 * Declares the Duration attribute as a Long of at most four bytes, checked by length only.
 */
package ericsson.services.mms.gtp.quota.qmpattributes;

import ericsson.services.mms.gtp.quota.QMPConstants;

/**
 * @uml.dependency   supplier="ericsson.services.mms.gtp.quota.qmpattributes.QMPBaseAttribute"
 */
public class QMPDuration extends QMPBaseAttribute {

	public QMPDuration() {
		super("Duration", 0, QMPConstants.Type.Long, 4, false);
	}

}
