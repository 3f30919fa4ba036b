/*
 * The one-byte element type of the alternative address. Map encoding ignores the map and always
 * writes 251 (GTPNodeAliveNodeAddressIE_Value), and validate accepts anything.
 */
package cmg.protocols.gtpp.gtpattributes;

import cmg.protocols.gtpp.GTPConstants;
import cmg.protocols.gtpp.GTPUtil;
import cmg.protocols.gtpp.GTPValidationException;

import java.util.Map;

public class GTPNodeAliveAlternativeAddressType extends GTPBaseAttribute {

	public static final String ATTRIBUTE_NAME = "GTPNodeAliveAlternativeAddressIE";
	
	public static final int Length = 1;
	public GTPNodeAliveAlternativeAddressType() {
		super(ATTRIBUTE_NAME,Length);		
	}
	
	@Override
	public void validate() throws GTPValidationException {
	}
	
	@Override
	public int populateValue(Map<String, Object> map,boolean isMandatory) throws GTPValidationException {		
		// 251 fits in one byte, so value becomes {0xFB} and the method returns 1.
		this.value =  GTPUtil.convertIntToByteArray(GTPConstants.GTPNodeAliveNodeAddressIE_Value, getMaxLength());
		return value.length;		
	}
}
