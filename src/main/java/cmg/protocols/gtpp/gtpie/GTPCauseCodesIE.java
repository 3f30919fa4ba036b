package cmg.protocols.gtpp.gtpie;

import cmg.protocols.gtpp.gtpattributes.GTPAttribute;
import cmg.protocols.gtpp.gtpattributes.GTPPCauseCodeType;
import cmg.protocols.gtpp.gtpattributes.GTPPRedirectionCauseCodeValue;

/**
 * Two-part IE made of a type followed by a cause value, with no length attribute.
 */
public class GTPCauseCodesIE extends AbstractGTPInformationElement{

	public static final String IE_NAME = "GTPCauseCodesIE";

	/**
	 * IE_Value value of the IE (first value of the IE)
	 */
	public static final Integer IE_Value = 0x01;

	 protected void init() {
		 GTPAttribute gtpAttribute = null;
	
			//Populate the GTPCauseCodeType attribute
			gtpAttribute = new GTPPCauseCodeType();
			this.attributeMap.put("GTPPCauseCodeType", gtpAttribute);
			
			//Populate the GTPCauseCodeValue attribute
			gtpAttribute = new GTPPRedirectionCauseCodeValue();
			// Keys in the map do not match the class names; lookups by attribute name must use
			// these keys.
			this.attributeMap.put("GTPPCauseCodeValue", gtpAttribute);
	}

	public boolean isMandatory()
	{
		return true;
	}
}
