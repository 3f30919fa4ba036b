/*
 * Declares a one-byte response field with no validation and no custom population logic.
 */
package cmg.protocols.gtpp.gtpattributes;

import cmg.protocols.gtpp.GTPValidationException;

public class GTPPacketTransferResponseRequestResponded extends GTPBaseAttribute{
	
	public static final String ATTRIBUTE_NAME = "GTPPacketTransferResponseRequestResponded";

	public GTPPacketTransferResponseRequestResponded() {
		super(ATTRIBUTE_NAME ,1);
	}

	public void validate() throws GTPValidationException{
	    
	}
}
