/*
 * A one-byte message type, decoded from raw bytes or encoded from the decimal text under
 * GTPHeaderMessageType. Validation accepts the nine type numbers 1 to 7, 240 and 241, and marks
 * any other value, or an overlong one, for discard.
 */
package cmg.protocols.gtpp.gtpattributes;

import cmg.protocols.gtpp.GTPConstants;
import cmg.protocols.gtpp.GTPUtil;
import cmg.protocols.gtpp.GTPValidationException;

import java.util.Map;

public class GTPHeaderMessageType extends GTPBaseAttribute {

	public static final String ATTRIBUTE_NAME = "GTPHeaderMessageType";
	
	public GTPHeaderMessageType() {
		super(ATTRIBUTE_NAME,GTPConstants.GTPHeaderMessageType_Length);		
	}
	
	@Override
	public void validate() throws GTPValidationException {
		if(this.value.length > getMaxLength()) {
			throw new GTPValidationException(this.getName()+"greater than expected length",GTPConstants.DISCARD_MESSAGE);
		}		
		// Reads the single byte unsigned, so 240 stays 240 instead of turning negative as a Java
		// byte would.
		int intValue = this.getIntValue();
		if(intValue != GTPConstants.GTPHeaderMessageType_EchoRequest
				&& intValue != GTPConstants.GTPHeaderMessageType_EchoResponse
					&& intValue != GTPConstants.GTPHeaderMessageType_VersionNotSupported && intValue != GTPConstants.GTPHeaderMessageType_NodeAliveRequest
						&& intValue != GTPConstants.GTPHeaderMessageType_NodeAliveResponse && intValue != GTPConstants.GTPHeaderMessageType_RedirectionRequest
				&& intValue != GTPConstants.GTPHeaderMessageType_RedirectionResponse && intValue != GTPConstants.GTPHeaderMessageType_DataTransferRequest
					&& intValue != GTPConstants.GTPHeaderMessageType_DataTransferResponse) {
			throw new GTPValidationException(this.getName()+"Version value different than expected",GTPConstants.DISCARD_MESSAGE);			
		}		
	}
	
	@Override
	public int populateValue(Map<String, Object> map,boolean isMandatory) throws GTPValidationException {
		if(map.containsKey(getName())) {
			// Keeps only the low byte of the number, so "241" gives 0xF1 and "257" gives 0x01; a
			// type out of range is caught only if validate runs afterwards.
			this.value =  GTPUtil.convertIntToByteArray(Integer.valueOf((String)map.get(getName())), getMaxLength());
			return value.length;
		}
		else {
			throw new GTPValidationException("Value not found for key: "+getName());
		}
	}
	
	
}
