/*
 * The first header byte, filled from raw bytes or from the text under the key GTPHeaderFirstByte,
 * which VersionHandler writes. Validation discards values longer than one byte and reports an
 * unsupported version for any byte other than 15, 46 or 78.
 */
package cmg.protocols.gtpp.gtpattributes;

import cmg.protocols.gtpp.GTPConstants;
import cmg.protocols.gtpp.GTPUtil;
import cmg.protocols.gtpp.GTPValidationException;

import java.util.Map;

public class GTPHeaderFirstByte extends GTPBaseAttribute {

	public static final String ATTRIBUTE_NAME = "GTPHeaderFirstByte";
	
	public GTPHeaderFirstByte() {
		super(ATTRIBUTE_NAME,GTPConstants.GTPHeaderFirstByte_Length);		
	}
	
	@Override
	public void validate() throws GTPValidationException {
		if(this.value.length > getMaxLength()) {
			throw new GTPValidationException(this.getName()+"greater than expected length",GTPConstants.DISCARD_MESSAGE);
		}
		if(this.value[0] != Integer.parseInt(GTPConstants.GTPHeader_FirstHeaderByte_V0) 
				&& this.value[0] != Integer.parseInt(GTPConstants.GTPHeader_FirstHeaderByte_V1) && this.value[0] != Integer.parseInt(GTPConstants.GTPHeader_FirstHeaderByte_V2) ) {
			throw new GTPValidationException(this.getName()+" is incompatible",GTPConstants.GTPCauseCode_VersionNotSupported_Desc);
		}			
	}
	
	@Override
	public int populateValue(Map<String, Object> map,boolean isMandatory) throws GTPValidationException {
		// The map value must be decimal text, so "46" becomes the single byte 0x2E. A key that
		// holds null passes containsKey and then fails in Integer.valueOf with a
		// NumberFormatException.
		if(map.containsKey(getName())) {
			this.value =  GTPUtil.convertIntToByteArray(Integer.valueOf((String)map.get(getName())), getMaxLength());
			return value.length;
		}
		else {
			throw new GTPValidationException("Value not found for key: "+getName());
		}
	}
}
