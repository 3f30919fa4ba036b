/*
 * Grouped attribute with max length 9 and the same child layout as QualifiedQuadrans: a
 * QualifiedQuadransChild value followed by Units, which takes whatever bytes remain after the
 * first child's max length.
 */
package ericsson.services.mms.gtp.quota.qmpattributes;

import ericsson.services.mms.gtp.quota.QMPConstants;
import ericsson.services.mms.gtp.quota.QMPElementRepository;

import java.util.ArrayList;

public class QMPQualifiedQuotaRemaining extends QMPGroupedBaseAttribute
{

	public QMPQualifiedQuotaRemaining()
	{
		super("QualifiedQuotaRemaining", QMPConstants.QMPQualifiedQuotaRemaining_Code, 9);
		this.childAttributes = new ArrayList<QMPAttribute>();
		this.childAttributes.add(QMPElementRepository
				.getAttribute("QualifiedQuadransChild"));
		this.childAttributes.add(QMPElementRepository
				.getAttribute("Units"));
	}
}
