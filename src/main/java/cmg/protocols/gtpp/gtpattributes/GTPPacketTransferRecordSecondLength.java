/*
 * Declares a two-byte length attribute with no validation. Its RECORD_KEY has the same text as
 * GTPPacketTransferRecord.RECORD_KEY, so both name the same map entry.
 */
package cmg.protocols.gtpp.gtpattributes;

import cmg.protocols.gtpp.GTPValidationException;

public class GTPPacketTransferRecordSecondLength extends GTPBaseAttribute {
    public static final String ATTRIBUTE_NAME = "GTPPacketTransferRecordSecondLength";

    public static final String RECORD_KEY = "GTPPacketTransferPayloadRecord";

    public GTPPacketTransferRecordSecondLength() {
        super(ATTRIBUTE_NAME, 2);

    }

    public void validate() throws GTPValidationException {

    }

}
