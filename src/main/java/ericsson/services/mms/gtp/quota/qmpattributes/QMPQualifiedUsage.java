/*
 * Grouped attribute with max length 9 holding Usage then Units. Units takes the bytes after
 * Usage's max length, and validation fails if that max length exceeds the value.
 */
package ericsson.services.mms.gtp.quota.qmpattributes;

import ericsson.services.mms.gtp.quota.QMPConstants;
import ericsson.services.mms.gtp.quota.QMPElementRepository;

import java.util.ArrayList;

public class QMPQualifiedUsage extends QMPGroupedBaseAttribute
{

	public QMPQualifiedUsage()
	{
		super("QualifiedUsage", QMPConstants.QMPQualifiedUsage_Code, 9);
		this.childAttributes = new ArrayList<QMPAttribute>();
		this.childAttributes.add(QMPElementRepository.getAttribute("Usage"));
		this.childAttributes.add(QMPElementRepository.getAttribute("Units"));
	}

}
