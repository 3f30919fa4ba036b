/*
 * Declares the ActionSpecificData string attribute of up to nine bytes. Its validation is only the
 * inherited length check.
 */
package ericsson.services.mms.gtp.quota.qmpattributes;

import ericsson.services.mms.gtp.quota.QMPConstants;
import ericsson.services.mms.gtp.quota.QMPValidationException;

public class QMPActionSpecificData extends QMPBaseAttribute {
	public QMPActionSpecificData() {
		super("ActionSpecificData",0,QMPConstants.Type.String,9,false);
	}
	
	@Override
	public void validate(QMPElement element) throws QMPValidationException {
		super.validate(element);
	}

}
