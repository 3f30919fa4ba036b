/*
 * A two-byte sequence number, decoded by the inherited byte logic or encoded big-endian from the
 * decimal text under GTPHeaderSequenceNumber. Any number passes validate, which only rejects more
 * than two stored bytes.
 */
package cmg.protocols.gtpp.gtpattributes;

import cmg.protocols.gtpp.GTPConstants;
import cmg.protocols.gtpp.GTPUtil;
import cmg.protocols.gtpp.GTPValidationException;

import java.util.Map;

public class GTPHeaderSequenceNumber extends GTPBaseAttribute {

	public static final String ATTRIBUTE_NAME = "GTPHeaderSequenceNumber";
	
	public GTPHeaderSequenceNumber() {
		super(ATTRIBUTE_NAME,GTPConstants.GTPHeaderSequenceNumber_Length);		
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
			// For example, "513" becomes {0x02, 0x01}. A missing key throws
			// GTPValidationException, and a value that is not a String fails the cast.
			this.value =  GTPUtil.convertIntToByteArray(Integer.valueOf((String)map.get(getName())), getMaxLength());
			return value.length;
		}
		else {
			throw new GTPValidationException("Value not found for key: "+getName());
		}
	}
}
