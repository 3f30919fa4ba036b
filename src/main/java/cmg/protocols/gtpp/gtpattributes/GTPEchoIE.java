/*
 * A one-byte recovery element filled by the inherited byte decode. validate accepts it only when
 * it is at most one byte long and holds 14; a failure throws without an error attribute.
 */
package cmg.protocols.gtpp.gtpattributes;

import cmg.protocols.gtpp.GTPConstants;
import cmg.protocols.gtpp.GTPValidationException;

public class GTPEchoIE extends GTPBaseAttribute {

	public static final String ATTRIBUTE_NAME = "GTPRecoveryIE";
	
	public GTPEchoIE() {
		super(ATTRIBUTE_NAME,GTPConstants.GTPEchoRecoveryIE_Length);		
	}
	
	@Override
	public void validate() throws GTPValidationException {
		if(this.value.length > getMaxLength()) {
			throw new GTPValidationException(this.getName()+"greater than expected length");
		}		
		if(this.getIntValue() != GTPConstants.GTPEchoRecoveryIE_Value) {
			throw new GTPValidationException(this.getName()+"value different than expected");
		}
		
	}
	
}
