/*
 * Validates a one-byte integer element whose value must equal QMPConstants.GTPPrimeIEType_Value,
 * after the inherited length check.
 */
package ericsson.services.mms.gtp.quota.qmpattributes;

import cmg.protocols.gtp.IllegalTypeFormatException;

import ericsson.services.mms.gtp.quota.QMPConstants;
import ericsson.services.mms.gtp.quota.QMPValidationException;

/**
 * @uml.dependency   supplier="ericsson.services.mms.gtp.quota.qmpattributes.QMPBaseAttribute"
 */
public class GTPPrimeIEType extends QMPBaseAttribute {

	@Override
	public void validate(QMPElement element) throws QMPValidationException {
		// The inherited length check runs first, so an element longer than one byte fails on
		// length before its value is read.
		super.validate(element);
		try{
			int value = element.getIntValue();
			if(value != QMPConstants.GTPPrimeIEType_Value) {
				throw new QMPValidationException("GTP Prime IE - Pvt. Ext. Value incorrect (not equal to 255) !");
			}
		}catch (IllegalTypeFormatException e) {
			// A type mismatch from getIntValue becomes a QMPValidationException that keeps the
			// original message.
			throw new QMPValidationException("Type Conversion Error encountered! "+e.getMessage());
		}
		
	}
	
	public GTPPrimeIEType() {
		super("GTPPrimeIEType", QMPConstants.GTPPrimeIEType_code, QMPConstants.Type.Int, 1, false);
	}
}
