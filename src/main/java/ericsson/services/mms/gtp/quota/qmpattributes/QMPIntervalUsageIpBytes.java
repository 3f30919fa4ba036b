/*
 * Grouped attribute with code 74 and max length 16 whose value is UploadedBytes followed by
 * DownloadedBytes. The second child receives whatever bytes follow the first child's max length.
 */
package ericsson.services.mms.gtp.quota.qmpattributes;

import ericsson.services.mms.gtp.quota.QMPElementRepository;

import java.util.ArrayList;

public class QMPIntervalUsageIpBytes extends QMPGroupedBaseAttribute
{

	public QMPIntervalUsageIpBytes()
	{
		super("IntervalUsageIpBytes", 74, 16);

		this.childAttributes = new ArrayList<QMPAttribute>();

		this.childAttributes.add(QMPElementRepository
				.getAttribute("UploadedBytes"));
		this.childAttributes.add(QMPElementRepository
				.getAttribute("DownloadedBytes"));
	}
}
