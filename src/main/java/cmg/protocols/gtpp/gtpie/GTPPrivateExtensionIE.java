/*
 * Defines the optional private extension IE as a type, a length and a GTPPrivateIEValue. The
 * GTPPrivateIEValue joins an identifier and a value and writes their combined size into the linked
 * length attribute.
 */
package cmg.protocols.gtpp.gtpie;

import cmg.protocols.gtpp.gtpattributes.GTPAttribute;
import cmg.protocols.gtpp.gtpattributes.GTPPrivateIELength;
import cmg.protocols.gtpp.gtpattributes.GTPPrivateIEType;
import cmg.protocols.gtpp.gtpattributes.GTPPrivateIEValue;

public class GTPPrivateExtensionIE extends AbstractGTPInformationElement{
	
	public static final int IE_Value = 0xff;
	public static final String IE_NAME = "GTPPrivateExtension";	
	
	protected void init()
	{
		GTPAttribute gtpAttribute = null;
		gtpAttribute = new GTPPrivateIEType();
		this.attributeMap.put("GTPPrivateIEType", gtpAttribute);
		
		GTPPrivateIELength privateIELength = new GTPPrivateIELength();
		gtpAttribute = new GTPPrivateIEValue();
		gtpAttribute.setDependentAttribute(privateIELength);
		// The length is inserted before the value, so the length precedes the value on encoding
		// and parsing.
		this.attributeMap.put("GTPPrivateIELength", privateIELength);
		// Keyed by ATTRIBUTE_NAME, which is the same string the attribute passes to its superclass
		// constructor.
		this.attributeMap.put(GTPPrivateIEValue.ATTRIBUTE_NAME, gtpAttribute);
	}

	public boolean isMandatory()
	{
		return false;
	}
}
