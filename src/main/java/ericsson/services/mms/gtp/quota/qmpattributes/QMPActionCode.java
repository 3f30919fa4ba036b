/*
 * Validates an ActionCode element: at most one byte, read as an integer, and present in
 * QMPConstants.ActionCodes.
 */
package ericsson.services.mms.gtp.quota.qmpattributes;

import cmg.protocols.gtp.IllegalTypeFormatException;

import ericsson.services.mms.gtp.quota.QMPConstants;
import ericsson.services.mms.gtp.quota.QMPValidationException;

public class QMPActionCode extends QMPBaseAttribute{
	public QMPActionCode() {
		super("ActionCode", 0, QMPConstants.Type.Int, 1, false);
	}
	
public void validate(QMPElement element) throws QMPValidationException {
		
		super.validate(element);
		try
		{
			int value = element.getIntValue();
			boolean isLegalValue = false;
			// If ActionCodes were empty, every value would be rejected, because isLegalValue stays
			// false.
			for(int code : QMPConstants.ActionCodes) {
				if(code == value) {
					isLegalValue = true;
					break;
				}
			}
			
			if(!isLegalValue) {
				throw new QMPValidationException("Illegal Action Code :"+value);
			}
		}catch (IllegalTypeFormatException e) {
			// Here a type mismatch is reported by attribute name only, not with the underlying
			// exception text.
			throw new QMPValidationException("Illegal value in element :"+getName());			
		}
	}

}
