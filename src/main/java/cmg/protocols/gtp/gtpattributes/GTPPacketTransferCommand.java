package cmg.protocols.gtp.gtpattributes;

import cmg.protocols.gtp.GTPConstants;
import cmg.protocols.gtp.GTPValidationException;
import cmg.protocols.gtp.IllegalTypeFormatException;

public class GTPPacketTransferCommand extends GTPBaseAttribute {

    /**
     * Constructor for the Packet Transfer command of GTP protocol
     */
    public GTPPacketTransferCommand() {
        super("GTPPacketTransferCommand", 1, GTPConstants.Type.Int);
    }

    /**
     * Method to validate the packet transfer value in the trigger message
     *
     * @param p_gtpElement The element that needs to be validated
     * @exception GTPValidationException Thrown when the value does not
     *            match the expected validation
     */
    public void validate(GTPElement p_gtpElement) throws GTPValidationException {
        // One-byte command field that must hold the value 1. Any other value, or an unreadable
        // one, fails with the same message.
        if (p_gtpElement.getSize() > getMaxLength()) {
            throw new GTPValidationException(getName()
                    + "greater than expected length");
        }
        try {

            int value = p_gtpElement.getIntValue();
            if (value != 1)

                throw new GTPValidationException(getName()
                        + "value different than expected");

        } catch (IllegalTypeFormatException _ex) {
            throw new GTPValidationException(getName()
                    + "value different than expected");

        }

    }
}
