/*
 * Defines an optional IE made of a type, a length and an address value for a recommended node. The
 * length attribute is created first so that the value can be linked to it. It is put in the map
 * only after the value has been linked, but still ahead of the value, so encoding and parsing use
 * the order type, length, value.
 */
package cmg.protocols.gtpp.gtpie;

import cmg.protocols.gtpp.gtpattributes.GTPAttribute;
import cmg.protocols.gtpp.gtpattributes.GTPPAddressOfRecommendedNodeLength;
import cmg.protocols.gtpp.gtpattributes.GTPPAddressOfRecommendedNodeType;
import cmg.protocols.gtpp.gtpattributes.GTPPAddressOfRecommendedNodeValue;

public class GTPPAddressOfRecommendedNodeIE extends AbstractGTPInformationElement{

	/**
	 * IE_Value value of the IE (first value of the IE)
	 */
	public static final int IE_Value = 0xfe;

	public static final String IE_NAME = "GTPPAddressOfRecommendedNodeIE";  
	
	protected void init() {
		GTPAttribute gtpAttribute = null;
		
		//Populate the GTPPRedirectAddressOfRecommendedNodeType attribute
		gtpAttribute = new GTPPAddressOfRecommendedNodeType();
		this.attributeMap.put("GTPPRedirectAddressOfRecommendedNodeType", gtpAttribute);
		
		GTPPAddressOfRecommendedNodeLength gtpRedirectAddressOfRecommendedNodeLength = new GTPPAddressOfRecommendedNodeLength();
		
		//Populate the GTPPRedirectAddressOfRecommendedNodeValue attribute
		gtpAttribute = new GTPPAddressOfRecommendedNodeValue();
		gtpAttribute.setDependentAttribute(gtpRedirectAddressOfRecommendedNodeLength);
		
		//Populate the GTPPRedirectAddressOfRecommendedNodeLength
		this.attributeMap.put("GTPPRedirectAddressOfRecommendedNodeLength", gtpRedirectAddressOfRecommendedNodeLength);
		
		// The value attribute must go in last, so that parsing reaches the length before it.
		this.attributeMap.put("GTPPRedirectAddressOfRecommendedNodeValue", gtpAttribute);
	}

	public boolean isMandatory()
	{
		// Because this returns false, each attribute receives false as isMandatoryAttribute when
		// it is populated.
		return false;
	}
}
