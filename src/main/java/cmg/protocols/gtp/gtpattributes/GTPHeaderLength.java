package cmg.protocols.gtp.gtpattributes;

import cmg.protocols.gtp.GTPConstants;
import cmg.protocols.gtp.GTPValidationException;
import cmg.protocols.gtp.IllegalTypeFormatException;

public class GTPHeaderLength extends GTPBaseAttribute {

    /**
     * Constructor for an GTP Packet Header Length field
     */
    public GTPHeaderLength() {
        super("GTPHeaderLength", 2, GTPConstants.Type.Int);
    }

    /**
     * Method to validate the length attribute
     *
     * @param p_gtpElement The element that needs to be validated
     * @exception GTPValidationException Thrown when there is a size related
     *            issue
     */
    public void validate(GTPElement p_gtpElement) throws GTPValidationException {
        // Accepts up to two bytes. The read below only checks that a value can be decoded, and any
        // 16-bit number is allowed.
        if (p_gtpElement.getSize() > getMaxLength()) {
            throw new GTPValidationException(getName()
                    + "greater than expected length");
        }

        try {
            p_gtpElement.getIntValue();

        } catch (IllegalTypeFormatException _ex) {
            throw new GTPValidationException(getName()
                    + "value different than expected");

        }

    }
}
