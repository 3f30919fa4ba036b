/*
 * Declares the DownloadedBytes attribute, a Long of up to eight bytes.
 */
package ericsson.services.mms.gtp.quota.qmpattributes;

import ericsson.services.mms.gtp.quota.QMPConstants;
import ericsson.services.mms.gtp.quota.QMPValidationException;

public class QMPDownloadedBytes extends QMPBaseAttribute {
	public QMPDownloadedBytes() {
		super("DownloadedBytes", 0, QMPConstants.Type.Long, 8, false);

	}

	/**
	 * The empty body replaces the inherited length check as well, so any element passes.
	 */
	@Override
	public void validate(QMPElement element) throws QMPValidationException {
	}
}
