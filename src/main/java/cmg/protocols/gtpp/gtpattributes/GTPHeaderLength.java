/*
 * A two-byte header length, decoded by the inherited byte logic or encoded big-endian from the
 * decimal text under GTPHeaderLength. validate only rejects values longer than two bytes.
 */
package cmg.protocols.gtpp.gtpattributes;

import cmg.protocols.gtpp.GTPConstants;
import cmg.protocols.gtpp.GTPUtil;
import cmg.protocols.gtpp.GTPValidationException;

import java.util.Map;

public class GTPHeaderLength extends GTPBaseAttribute {

	public static final String ATTRIBUTE_NAME = "GTPHeaderLength";
	
	public GTPHeaderLength() {
		super(ATTRIBUTE_NAME,GTPConstants.GTPHeaderLength_Length);		
	}
	
	@Override
	public void validate() throws GTPValidationException {
		if(this.value.length > getMaxLength()) {
			throw new GTPValidationException(this.getName()+"greater than expected length",GTPConstants.DISCARD_MESSAGE);
		}			
		
	}
	
	@Override
	public int populateValue(Map<String, Object> map,boolean isMandatory) throws GTPValidationException {
		if(map.containsKey(getName())) {
			// Only the low 16 bits are kept, so "70000" (0x11170) becomes {0x11, 0x70}.
			this.value =  GTPUtil.convertIntToByteArray(Integer.valueOf((String)map.get(getName())), getMaxLength());
			return value.length;
		}
		else {
			throw new GTPValidationException("Value not found for key: "+getName());
		}
	}
}
