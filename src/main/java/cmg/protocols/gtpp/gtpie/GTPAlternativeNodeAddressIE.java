/*
 * Defines an optional IE made of a type attribute, a length attribute and an address value
 * attribute. They are inserted in that order into the linked map, so encode writes them and
 * populateValues reads them as type, length, value. The value attribute is given the length
 * attribute as its dependent attribute.
 */
package cmg.protocols.gtpp.gtpie;

import cmg.protocols.gtpp.gtpattributes.GTPAttribute;
import cmg.protocols.gtpp.gtpattributes.GTPNodeAliveAlternativeAddressLength;
import cmg.protocols.gtpp.gtpattributes.GTPNodeAliveAlternativeAddressType;
import cmg.protocols.gtpp.gtpattributes.GTPNodeAliveAlternativeAddressValue;

public class GTPAlternativeNodeAddressIE extends AbstractGTPInformationElement{

	/**
	 * IE_Value value of the IE (first value of the IE)
	 */
	public static final int IE_Value = 251;

	public static final String IE_NAME = "GTPAlternativeNodeAddress";  
	
	protected void init() {
		GTPAttribute gtpAttribute = null;
		
		//Populate the GTPNodeAliveAlternativeAddressType attribute
		gtpAttribute = new GTPNodeAliveAlternativeAddressType();
		this.attributeMap.put("GTPNodeAliveAlternativeAddressIE", gtpAttribute);
		
		GTPNodeAliveAlternativeAddressLength gtpMsgLength = new GTPNodeAliveAlternativeAddressLength();
		
		//Populate the GTPNodeAliveAlternativeAddressValue attribute
		gtpAttribute = new GTPNodeAliveAlternativeAddressValue();
		// The length is linked before it is put in the map; only insertion order matters to the
		// LinkedHashMap, and it still places the length ahead of the value.
		gtpAttribute.setDependentAttribute(gtpMsgLength);
		
		//Populate the GTPNodeAliveAlternativeAddressLength
		this.attributeMap.put("GTPNodeAliveAlternativeAddressLength", gtpMsgLength);
		
		// The value is stored under IE_NAME rather than an attribute-specific key, so
		// getAttributeByAttributeName must be called with that name.
		this.attributeMap.put(IE_NAME, gtpAttribute);
	}

	public boolean isMandatory()
	{
		// Because this returns false, each attribute receives false as isMandatoryAttribute when
		// it is populated.
		return false;
	}
}
