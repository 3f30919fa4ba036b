/*
 * Grouped attribute with code 46 and max length 9 holding QualifiedQuadransChild then Units. Units
 * gets the bytes left after the first child's max length.
 */
package ericsson.services.mms.gtp.quota.qmpattributes;

import ericsson.services.mms.gtp.quota.QMPElementRepository;

import java.util.ArrayList;

public class QMPQualifiedQuadrons extends QMPGroupedBaseAttribute
{
	public QMPQualifiedQuadrons()
	{
		super("QualifiedQuadrans", 46, 9);
		this.childAttributes = new ArrayList<QMPAttribute>();
		this.childAttributes.add(QMPElementRepository
				.getAttribute("QualifiedQuadransChild"));
		this.childAttributes.add(QMPElementRepository
				.getAttribute("Units"));

	}
}
