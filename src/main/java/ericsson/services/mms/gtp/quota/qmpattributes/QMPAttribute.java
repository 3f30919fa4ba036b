/*
 * Contract for one QMP attribute: its name, code, type and byte-length limit, a check of a decoded
 * element against them, and the building of an element from a MapEvent.
 */
package ericsson.services.mms.gtp.quota.qmpattributes;

import cmg.services.mapevent.MapEvent;

import ericsson.services.mms.gtp.quota.QMPConstants;
import ericsson.services.mms.gtp.quota.QMPValidationException;

public interface QMPAttribute {
	public String getName();
	public int getCode();
	public QMPConstants.Type getType();
	public int getMaxLength();
	public void validate(QMPElement element) throws QMPValidationException;
	public boolean isGrouped();
	/**
	 * Implementations signal a missing or unconvertible parameter with QMPValidationException
	 * rather than returning null.
	 */
	public QMPElement constructElement(MapEvent event) throws QMPValidationException;
}
