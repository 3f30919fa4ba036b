/*
 * A variable-width alternative node address. Map encoding parses the address text under
 * GTPAlternativeNodeAddress into raw bytes and writes their count into the dependent length
 * attribute. Byte decoding reads as many bytes as the dependent's value gives, because the width
 * starts at 0. setDependentAttribute must run before map encoding, or that call fails on the null
 * dependent.
 */
package cmg.protocols.gtpp.gtpattributes;

import cmg.protocols.gtpp.GTPUtil;
import cmg.protocols.gtpp.GTPValidationException;

import java.util.Map;

import sun.net.util.IPAddressUtil;

public class GTPNodeAliveAlternativeAddressValue extends GTPBaseAttribute {

	public static final String ATTRIBUTE_NAME = "GTPAlternativeNodeAddress";
	public static final int Length = 0;
	
	public GTPNodeAliveAlternativeAddressValue() {
		super(ATTRIBUTE_NAME, Length);
	}
	
	@Override
	public void validate() throws GTPValidationException {
	}
	
	@Override
	public void setDependentAttribute(GTPAttribute attribute) {
		this.dependentAttribute = attribute;
		
	}
	
	@Override
	public int populateValue(Map<String, Object> map,boolean isMandatory) throws GTPValidationException {	
		String nodeAddress = (String)map.get(getName());
		if(nodeAddress != null) {
			// IPv4 text gives 4 bytes and IPv6 text gives 16. Text that is neither throws
			// GTPValidationException.
			if(IPAddressUtil.isIPv4LiteralAddress(nodeAddress)) {
				this.value=IPAddressUtil.textToNumericFormatV4(nodeAddress);
			}
			else if(IPAddressUtil.isIPv6LiteralAddress(nodeAddress)) {
				this.value = IPAddressUtil.textToNumericFormatV6(nodeAddress);
			}
			else {
				throw new GTPValidationException("Invalid address for key: "+getName());
			}
			dependentAttribute.setValue(GTPUtil.convertIntToByteArray(this.value.length, dependentAttribute.getMaxLength()));
			return value.length;			
		}
		else {
			throw new GTPValidationException("Value not found for key: "+getName());
		}
	}


}
