package cmg.protocols.gtp.gtpattributes;

import cmg.protocols.gtp.GTPConstants;
import cmg.protocols.gtp.GTPValidationException;
import cmg.protocols.gtp.IllegalTypeFormatException;

public class GTPHeaderMessageType extends GTPBaseAttribute {

    /**
     * Constructor for validation of the Message Type in the GTP message Header
     */
    public GTPHeaderMessageType() {
        super("GTPHeaderMessageType", 1, GTPConstants.Type.Int);
    }

    /**
     * Method to validate the header for the right message header type
     *
     * @param p_gtpElement The element that needs to be validated
     * @exception GTPValidationException Thrown when the underlying type
     *            is not one of the expected values
     */
    public void validate(GTPElement p_gtpElement) throws GTPValidationException {
        if (p_gtpElement.getSize() > getMaxLength()) {
            throw new GTPValidationException(getName()
                    + "greater than expected length");
        }
        try {

            // Only message types 1 to 7, 240 and 241 are accepted. A mismatch gets a message that
            // mentions "Version" even though the check is on the type.
            int part = p_gtpElement.getIntValue();
            if (!(part == GTPConstants.GTPHeaderMessageType_EchoRequest
                    || part == GTPConstants.GTPHeaderMessageType_EchoResponse
                    || part == GTPConstants.GTPHeaderMessageType_VersionNotSupported
                    || part == GTPConstants.GTPHeaderMessageType_NodeAliveRequest
                    || part == GTPConstants.GTPHeaderMessageType_NodeAliveResponse
                    || part == GTPConstants.GTPHeaderMessageType_RedirectionRequest
                    || part == GTPConstants.GTPHeaderMessageType_RedirectionResponse
                    || part == GTPConstants.GTPHeaderMessageType_DataTransferRequest
                    || part == GTPConstants.GTPHeaderMessageType_DataTransferResponse)) {

                throw new GTPValidationException(getName()
                        + "Version value different than expected");
            }

        } catch (IllegalTypeFormatException _ex) {
            throw new GTPValidationException(getName()
                    + "value different than expected");

        }

    }
}
