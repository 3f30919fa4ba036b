/*
 * Validates an ExtensionID element of up to two bytes. It is read as a big-endian integer and
 * accepted only if the value is in QMPConstants.ExtensionID_Set.
 */
package ericsson.services.mms.gtp.quota.qmpattributes;

import cmg.protocols.gtp.IllegalTypeFormatException;

import ericsson.services.mms.gtp.quota.QMPConstants;
import ericsson.services.mms.gtp.quota.QMPValidationException;

public class QMPExtensionID extends QMPBaseAttribute{
	
	public QMPExtensionID() {
		super("ExtensionID", QMPConstants.QMPExtensionID_Code, QMPConstants.Type.Int,2,false);
	}
	
	@Override
	public void validate(QMPElement element) throws QMPValidationException {
		super.validate(element);
		try
		{
			// With two bytes, {0x01,0x00} reads as 256 before the set lookup.
			int value = element.getIntValue();
			boolean isLegalValue = false;
			for(int code : QMPConstants.ExtensionID_Set) {
				if(code == value) {
					isLegalValue = true;
					break;
				}
			}
			
			if(!isLegalValue) {
				throw new QMPValidationException("Illegal ExtensionID Value :"+value);
			}
		}catch (IllegalTypeFormatException e) {
			// The conversion failure is reported by attribute name only.
			throw new QMPValidationException("Illegal value in element :"+getName());			
		}
	}

}
