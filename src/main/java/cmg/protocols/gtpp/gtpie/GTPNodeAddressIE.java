/*
 * Defines a mandatory IE holding a leading attribute, a length attribute and an IP address
 * attribute, in that order. The address attribute is given the length attribute as its dependent
 * attribute, and the length is placed before the address.
 */
package cmg.protocols.gtpp.gtpie;

import cmg.protocols.gtpp.gtpattributes.GTPAttribute;
import cmg.protocols.gtpp.gtpattributes.GTPNodeAliveIE;
import cmg.protocols.gtpp.gtpattributes.GTPNodeAliveIPAddress;
import cmg.protocols.gtpp.gtpattributes.GTPNodeAliveLength;

public class GTPNodeAddressIE extends AbstractGTPInformationElement {
	
	public static final String IE_NAME = "GTPNodeAddress"; 
	
	public GTPNodeAddressIE() {
		super();
	}

	@Override
	public void init() {
		
		GTPAttribute gtpAtrribute = null ;
		
		gtpAtrribute = new GTPNodeAliveIE();
		this.attributeMap.put("GTPNodeAddressIE", gtpAtrribute);
		
		GTPNodeAliveLength gtpNodeAliveLength = new GTPNodeAliveLength(); 
		// The length is stored under the key GTPIPADDRESSLENGTH, which callers of
		// getAttributeByAttributeName must use.
		this.attributeMap.put("GTPIPADDRESSLENGTH", gtpNodeAliveLength);
				
		gtpAtrribute = new GTPNodeAliveIPAddress();
		gtpAtrribute.setDependentAttribute(gtpNodeAliveLength);
		
		this.attributeMap.put(IE_NAME, gtpAtrribute);
	}

	@Override
	public boolean isMandatory() {
		return true ;
	}

}
