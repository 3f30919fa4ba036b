/*
 * Declares a one-byte cause-type field for a packet-transfer response. Validation accepts every
 * value.
 */
package cmg.protocols.gtpp.gtpattributes;

import cmg.protocols.gtpp.GTPValidationException;

public class GTPPacketTransferResponseCauseIE extends GTPBaseAttribute {
    public static final String ATTRIBUTE_NAME = "GTPPacketTransferResponseCauseType";

    public GTPPacketTransferResponseCauseIE() {
        super(ATTRIBUTE_NAME, 1);

    }

    public void validate() throws GTPValidationException {
    }

}
