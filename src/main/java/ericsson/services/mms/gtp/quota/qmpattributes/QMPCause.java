/*
 * Validates a Cause element as a one-byte integer that must be one of QMPConstants.CauseCodes. Any
 * other value is rejected with the offending value in the message.
 */
package ericsson.services.mms.gtp.quota.qmpattributes;

import cmg.protocols.gtp.IllegalTypeFormatException;

import ericsson.services.mms.gtp.quota.QMPConstants;
import ericsson.services.mms.gtp.quota.QMPValidationException;

public class QMPCause extends QMPBaseAttribute {
	
	public QMPCause() {
		super("Cause", QMPConstants.QMPCause_Code, QMPConstants.Type.Int, 1, false);
	}
	
	@Override
	public void validate(QMPElement element) throws QMPValidationException{
		// The length check comes first, so a value is only compared once it fits in one byte.
		super.validate(element);
		try{
			int value = element.getIntValue();
			boolean isLegalValue = false;
			
			for(int code : QMPConstants.CauseCodes) {
				if(code == value) {
					isLegalValue = true;
					break;
				}
			}
			if(!isLegalValue) {
				throw new QMPValidationException("Illegal Cause TLV Value in Quota Message :"+value);
			}
		} catch (IllegalTypeFormatException e) {
			// A type mismatch is reported by attribute name, without the value.
			throw new QMPValidationException("Illegal value in element :"+getName());
		}
	}

}
