/*
 * Validates a one-byte Flags element whose integer value must match an entry of
 * QMPConstants.Flags. The whole byte is compared, not individual bits.
 */
package ericsson.services.mms.gtp.quota.qmpattributes;

import cmg.protocols.gtp.IllegalTypeFormatException;

import ericsson.services.mms.gtp.quota.QMPConstants;
import ericsson.services.mms.gtp.quota.QMPValidationException;

public class QMPFlags extends QMPBaseAttribute{
	
	public QMPFlags() {
		super("Flags",0, QMPConstants.Type.Int, 1, false);
	}
	
	@Override
	public void validate(QMPElement element) throws QMPValidationException {
		// An element longer than one byte fails on length before its value is read.
		super.validate(element);
		try
		{
			int value = element.getIntValue();
			boolean isLegalValue = false;
			for(int code : QMPConstants.Flags) {
				if(code == value) {
					isLegalValue = true;
					break;
				}
			}
			
			if(!isLegalValue) {
				throw new QMPValidationException("Illegal Flag Value :"+value);
			}
		}catch (IllegalTypeFormatException e) {
			// A type mismatch is reported by attribute name, without the original message.
			throw new QMPValidationException("Illegal value in element :"+getName());			
		}
	}
}
