/*
 * Accepts a one-byte integer element only if its value appears in QMPConstants.Action.
 */
package ericsson.services.mms.gtp.quota.qmpattributes;

import cmg.protocols.gtp.IllegalTypeFormatException;

import ericsson.services.mms.gtp.quota.QMPConstants;
import ericsson.services.mms.gtp.quota.QMPValidationException;

public class QMPAction extends QMPBaseAttribute{

	public QMPAction() {
		super("Action", 0, QMPConstants.Type.Int, 1, false);
	}
	
	@Override
	public void validate(QMPElement element) throws QMPValidationException {
		super.validate(element);
		try
		{
			int value = element.getIntValue();
			boolean isLegalValue = false;
			// This is a linear search over the allowed codes. The first match ends the loop, and
			// duplicate entries in the list change nothing.
			for(int code : QMPConstants.Action) {
				if(code == value) {
					isLegalValue = true;
					break;
				}
			}
			
			if(!isLegalValue) {
				throw new QMPValidationException("Illegal Action Value :"+value);
			}
		}catch (IllegalTypeFormatException e) {
			// The conversion error's own message is dropped, and only this attribute's name is
			// reported.
			throw new QMPValidationException("Illegal value in element :"+getName());			
		}
	}

}
