/*
 * The one-byte element type of the node address. Map encoding ignores the map, always writes 251
 * as {0xFB} and returns 1; byte decoding uses the inherited fixed-width logic, and validate checks
 * nothing.
 */
package cmg.protocols.gtpp.gtpattributes;

import cmg.protocols.gtpp.GTPConstants;
import cmg.protocols.gtpp.GTPUtil;
import cmg.protocols.gtpp.GTPValidationException;

import java.util.Map;

public class GTPNodeAliveIE extends GTPBaseAttribute {

	public static final String ATTRIBUTE_NAME = "GTPNodeAddressIE";
	
	public GTPNodeAliveIE() {
		super(ATTRIBUTE_NAME,GTPConstants.GTPNodeAliveNodeAddressIE_Length);		
	}
	
	@Override
	public void validate() throws GTPValidationException {
		
	}
	
	@Override
	public int populateValue(Map<String, Object> map,boolean isMandatory) throws GTPValidationException {		
		this.value =  GTPUtil.convertIntToByteArray(GTPConstants.GTPNodeAliveNodeAddressIE_Value, getMaxLength());
		return value.length;		
	}
}
