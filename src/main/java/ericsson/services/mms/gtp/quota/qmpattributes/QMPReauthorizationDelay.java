/*
 * Grouped attribute with max length 5 holding Delay then Action. Action takes the bytes after
 * Delay's max length, so a 5-byte value and a Delay max length of 4 leave Action 1 byte.
 */
package ericsson.services.mms.gtp.quota.qmpattributes;

import ericsson.services.mms.gtp.quota.QMPConstants;
import ericsson.services.mms.gtp.quota.QMPElementRepository;

import java.util.ArrayList;

public class QMPReauthorizationDelay extends QMPGroupedBaseAttribute
{
	public QMPReauthorizationDelay()
	{
		super("ReauthorizationDelay", QMPConstants.QMPReauthorizationDelay_Code, 5);

		this.childAttributes = new ArrayList<QMPAttribute>();

		this.childAttributes.add(QMPElementRepository
				.getAttribute("Delay"));

		this.childAttributes.add(QMPElementRepository
				.getAttribute("Action"));

	}
}
