/*
 * Holds a one-byte response cause. Validation rejects any value outside a fixed list as an
 * incorrect mandatory field.
 */
package cmg.protocols.gtpp.gtpattributes;

import cmg.protocols.gtpp.GTPValidationException;

public class GTPPacketTransferResponseCauseValue extends GTPBaseAttribute {

    public static final String ATTRIBUTE_NAME = "GTPPacketTransferResponseCauseValue";

    private static int maxlen = 1;

    public GTPPacketTransferResponseCauseValue() {
        super(ATTRIBUTE_NAME, maxlen);
    }

    /**
     * Accepts only the listed byte values. For example, 0x80 or 0xff passes, while 0x81 throws a
     * GTPValidationException naming this attribute.
     */
    public void validate() throws GTPValidationException {
        int val = getIntValue();
        if (!((val == 0x80) || (val == 0xc7) || (val == 0xc8) || (val == 0xcc)
                || (val == 0xc9) || (val == 0xcb) || (val == 0xc1)
                || (val == 0xc6) || (val == 0xb1) || (val == 0xfd)
                || (val == 0xfc) || (val == 0xfc) || (val == 0xfe) || (val == 0xff))) {
            throw new GTPValidationException(getName() + " is not supported ",
                    "Mandatory IE Incorrect");
        }
    }

}
