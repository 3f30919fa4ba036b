/*
 * A one-byte restart counter decoded by the inherited byte-array logic. validate throws, with no
 * error attribute, when the stored bytes exceed one byte or the unsigned value falls outside 0 to
 * 255.
 */
package cmg.protocols.gtpp.gtpattributes;

import cmg.protocols.gtpp.GTPConstants;
import cmg.protocols.gtpp.GTPValidationException;

public class GTPEchoRestartCounter extends GTPBaseAttribute {

	public static final String ATTRIBUTE_NAME = "GTPRestartCounter";
	
	public GTPEchoRestartCounter() {
		super(ATTRIBUTE_NAME,GTPConstants.GTPEchoRestartCounter_Length);		
	}
	
	@Override
	public void validate() throws GTPValidationException {
		if(this.value.length > getMaxLength()) {
			throw new GTPValidationException(this.getName()+"greater than expected length");
		}		
		if(this.getIntValue() < 0 ||  this.getIntValue() > 255) {
			throw new GTPValidationException(this.getName()+"value different than expected");
		}
	}
}
