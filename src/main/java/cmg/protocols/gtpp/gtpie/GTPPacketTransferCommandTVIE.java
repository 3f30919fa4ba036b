/*
 * Defines a mandatory two-part IE: a leading attribute followed by a command attribute, with no
 * length attribute. When parsing, the size of each part comes from what that attribute's
 * populateValue reports.
 */
package cmg.protocols.gtpp.gtpie;

import cmg.protocols.gtpp.gtpattributes.GTPAttribute;
import cmg.protocols.gtpp.gtpattributes.GTPPacketTransferCommand;
import cmg.protocols.gtpp.gtpattributes.GTPPacketTransferCommandIE;

public class GTPPacketTransferCommandTVIE extends AbstractGTPInformationElement {

	public static final String IE_NAME = "GTPPacketTransferCommand";
	
	public GTPPacketTransferCommandTVIE() {
		super();
	}

	@Override
	public void init() {

		GTPAttribute gtpAtrribute = null ;

		gtpAtrribute = new GTPPacketTransferCommandIE();
		this.attributeMap.put("GTPPacketTransferCommandIE", gtpAtrribute);

		gtpAtrribute = new GTPPacketTransferCommand();

		this.attributeMap.put("GTPPacketTransferCommand", gtpAtrribute);
	}

	@Override
	public boolean isMandatory() {
		return true ;
	}

}
