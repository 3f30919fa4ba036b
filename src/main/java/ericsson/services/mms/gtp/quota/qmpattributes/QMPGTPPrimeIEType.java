/*
 * Checks that an element's integer value equals QMPConstants.GTPPrimeIEType_Value. Unlike the
 * other value checks here, it does not call the inherited length check first.
 */
package ericsson.services.mms.gtp.quota.qmpattributes;

import ericsson.services.mms.gtp.quota.QMPConstants;
import ericsson.services.mms.gtp.quota.QMPValidationException;

/**
 * @uml.dependency   supplier="ericsson.services.mms.gtp.quota.qmpattributes.QMPBaseAttribute"
 */
public class QMPGTPPrimeIEType extends QMPBaseAttribute {

	public QMPGTPPrimeIEType() {
		// Uses the three-argument constructor, so the attribute's type is Undefined and it is not
		// grouped.
		super("GTPPrimeIEType", QMPConstants.GTPPrimeIEType_code, 1);
	}
	
	@Override
	public void validate(QMPElement element)throws QMPValidationException {
		boolean isLegalValue=false;
		try {
			int value = element.getIntValue();
			if(value==QMPConstants.GTPPrimeIEType_Value){
				isLegalValue=true;
			}
			
			if(isLegalValue){
				
			}else{
				throw new QMPValidationException("Unexpected parameter Value for attribute "+this.getName());
			}
		}catch (Exception e) {
			// Every exception from the read or the comparison, including the one thrown just
			// above, leaves with this same message naming the attribute.
			throw new QMPValidationException("Unexpected parameter Value for attribute "+this.getName());
		}
	}

}
