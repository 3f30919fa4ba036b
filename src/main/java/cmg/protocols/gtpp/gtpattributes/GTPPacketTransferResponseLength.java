package cmg.protocols.gtpp.gtpattributes;

import cmg.protocols.gtpp.GTPValidationException;

/**
* GTPPacketTransferResponseLength is an instance of GTPBaseAttribute and 2 bytes in length.
*/
public  class GTPPacketTransferResponseLength extends GTPBaseAttribute{

	public static final String ATTRIBUTE_NAME = "GTPPacketTransferResponseLength";

	public GTPPacketTransferResponseLength() {
		// Fixed two bytes, and validation accepts any value.
		super(ATTRIBUTE_NAME, 2);
		
	}

	public void validate() throws GTPValidationException {
		
	}

}//~ End of Class Definition - GTPPacketTransferResponseLength
