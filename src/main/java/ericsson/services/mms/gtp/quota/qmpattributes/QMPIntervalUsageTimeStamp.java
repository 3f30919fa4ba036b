/*
 * Grouped attribute with code 76 and max length 8, split into TimeStampFirstUsage then
 * TimeStampLastUsage. The last-usage child receives the bytes left after the first child's max
 * length.
 */
package ericsson.services.mms.gtp.quota.qmpattributes;

import ericsson.services.mms.gtp.quota.QMPElementRepository;

import java.util.ArrayList;

public class QMPIntervalUsageTimeStamp extends QMPGroupedBaseAttribute
{
	public QMPIntervalUsageTimeStamp()
	{
		super("IntervalUsageTimeStamp", 76, 8);

		this.childAttributes = new ArrayList<QMPAttribute>();

		this.childAttributes.add(QMPElementRepository
				.getAttribute("TimeStampFirstUsage"));
		this.childAttributes.add(QMPElementRepository
				.getAttribute("TimeStampLastUsage"));

	}
}
