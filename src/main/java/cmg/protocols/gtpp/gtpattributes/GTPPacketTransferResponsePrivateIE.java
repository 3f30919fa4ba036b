/*
 * Declares a one-byte response field with no validation. Its name is passed inline because no
 * ATTRIBUTE_NAME constant is defined.
 */
package cmg.protocols.gtpp.gtpattributes;

import cmg.protocols.gtpp.GTPValidationException;

public class GTPPacketTransferResponsePrivateIE extends GTPBaseAttribute {

    public GTPPacketTransferResponsePrivateIE() {
        super("GTPPacketTransferResponsePrivateIE", 1);

    }

    public void validate() throws GTPValidationException {
    }

}
