package cmg.protocols.gtpp.gtpie;

import cmg.protocols.gtpp.gtpattributes.GTPAttribute;
import cmg.protocols.gtpp.gtpattributes.GTPPacketTransferResponseCauseIE;
import cmg.protocols.gtpp.gtpattributes.GTPPacketTransferResponseCauseValue;

/**
 * This class defines the Data Transfer Response IE. 
 */

public class GTPDataTransferResponseCauseTVIE extends AbstractGTPInformationElement {

	/**
	 * IE_Value value of the IE (first value of the IE)
	 */
	public static final int IE_Value = 0x01;

	public GTPDataTransferResponseCauseTVIE() {
		super();
	}

	/**
	 * Type then value, with no length; both attributes presumably have fixed sizes.
	 */
	protected void init() {
		GTPAttribute gtpAttribute = null;

		//Populate the GTPPacketTransferResponseCauseType attribute
		gtpAttribute = new GTPPacketTransferResponseCauseIE();
		// The map key ends in "Type", but the attribute class is GTPPacketTransferResponseCauseIE.
		this.attributeMap.put("GTPPacketTransferResponseCauseType", gtpAttribute);

		//Populate the GTPPacketTransferResponseCauseValue attribute
		gtpAttribute = new GTPPacketTransferResponseCauseValue();
		this.attributeMap.put("GTPPacketTransferResponseCauseValue", gtpAttribute);
	}

	public boolean isMandatory()
	{
		return true;
	}
}
