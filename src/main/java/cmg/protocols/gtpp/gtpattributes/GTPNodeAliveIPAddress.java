/*
 * A node address that starts at a four-byte width but takes its real width from a dependent length
 * attribute. Map encoding parses the text under GTPNodeAddress into 4 or 16 bytes and writes that
 * count into the dependent. Once a dependent is set, byte decoding checks for and copies as many
 * bytes as the dependent holds, and resets the width to that number.
 */
package cmg.protocols.gtpp.gtpattributes;

import cmg.protocols.gtpp.GTPConstants;
import cmg.protocols.gtpp.GTPUtil;
import cmg.protocols.gtpp.GTPValidationException;

import java.util.Map;

import sun.net.util.IPAddressUtil;

public class GTPNodeAliveIPAddress extends GTPBaseAttribute {

	public static final String ATTRIBUTE_NAME = "GTPNodeAddress";
	
	public GTPNodeAliveIPAddress() {
		super(ATTRIBUTE_NAME,GTPConstants.GTPNodeAliveIPAddress_Length);		
	}
	
	@Override
	public void setDependentAttribute(GTPAttribute attribute) {
		this.dependentAttribute = attribute;		
	}
	
	@Override
	public void validate() throws GTPValidationException {		
	}
	
	@Override
	public int populateValue(Map<String, Object> map,boolean isMandatory) throws GTPValidationException {	
		String nodeAddress = (String)map.get(getName());
		if(nodeAddress != null) {
			// IPv4 gives 4 bytes and IPv6 gives 16. If neither parses, GTPValidationException is thrown.
			if(IPAddressUtil.isIPv4LiteralAddress(nodeAddress)) {
				this.value=IPAddressUtil.textToNumericFormatV4(nodeAddress);
			}
			else if(IPAddressUtil.isIPv6LiteralAddress(nodeAddress)) {
				this.value = IPAddressUtil.textToNumericFormatV6(nodeAddress);
			}
			else {
				throw new GTPValidationException("Invalid address for key: "+getName());
			}
			// The dependent must be set first, or this throws NullPointerException. For example,
			// an IPv6 address with a two-byte dependent stores {0x00, 0x10} there.
			dependentAttribute.setValue(GTPUtil.convertIntToByteArray(this.value.length, dependentAttribute.getMaxLength()));
			return value.length;
		}
		else {
			throw new GTPValidationException("Value not found for key: "+getName());
		}		
	}
}
