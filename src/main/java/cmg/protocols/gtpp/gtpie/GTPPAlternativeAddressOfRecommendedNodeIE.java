/*
 * Defines an optional IE made of a type, a length and an alternative address value for a
 * recommended node. The length attribute is created first so that the value can be linked to it as
 * its dependent attribute. The length is then inserted into the map ahead of the value, so encode
 * writes and populateValues reads type, length, value.
 */
package cmg.protocols.gtpp.gtpie;

import cmg.protocols.gtpp.gtpattributes.GTPAttribute;
import cmg.protocols.gtpp.gtpattributes.GTPPAlternativeAddressOfRecommendedNodeLength;
import cmg.protocols.gtpp.gtpattributes.GTPPAlternativeAddressOfRecommendedNodeType;
import cmg.protocols.gtpp.gtpattributes.GTPPAlternativeAddressOfRecommendedNodeValue;

public class GTPPAlternativeAddressOfRecommendedNodeIE extends AbstractGTPInformationElement{

	/**
	 * IE_Value value of the IE (first value of the IE)
	 */
	public static final int IE_Value = 0xfe;

	public static final String IE_NAME = "GTPPAlternativeAddressOfRecommendedNodeIE";  
	
	protected void init() {
		GTPAttribute gtpAttribute = null;
		
		//Populate the GTPPAlternativeAddressOfRecommendedNodeType attribute
		gtpAttribute = new GTPPAlternativeAddressOfRecommendedNodeType();
		this.attributeMap.put("GTPPAlternativeAddressOfRecommendedNodeType", gtpAttribute);
		
		GTPPAlternativeAddressOfRecommendedNodeLength gtpRedirectAddressOfRecommendedNodeLength = new GTPPAlternativeAddressOfRecommendedNodeLength();
		
		//Populate the GTPPAlternativeAddressOfRecommendedNodeValue attribute
		gtpAttribute = new GTPPAlternativeAddressOfRecommendedNodeValue();
		gtpAttribute.setDependentAttribute(gtpRedirectAddressOfRecommendedNodeLength);
		
		//Populate the GTPPAlternativeAddressOfRecommendedNodeLength
		this.attributeMap.put("GTPPAlternativeAddressOfRecommendedNodeLength", gtpRedirectAddressOfRecommendedNodeLength);
		
		// The value attribute is inserted last, so parsing reaches the length before the value.
		this.attributeMap.put("GTPPAlternativeAddressOfRecommendedNodeValue", gtpAttribute);
	}

	public boolean isMandatory()
	{
		// Because this returns false, each attribute receives false as isMandatoryAttribute when
		// it is populated.
		return false;
	}
}
