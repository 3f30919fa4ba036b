package cmg.protocols.gtp.gtpattributes;

import cmg.protocols.gtp.GTPConstants;
import cmg.protocols.gtp.GTPValidationException;
import cmg.protocols.gtp.IllegalTypeFormatException;

/**
 * Class implementing Length Information element of Node Alive
 */
public class GTPNodeAliveLength extends GTPBaseAttribute {

    /**
     * Constructor for the Length IE of node alive
     *
     */
    public GTPNodeAliveLength() {
        super("GTPIPADDRESSLENGTH", 2, GTPConstants.Type.Int);
    }

    /**
     * Method to validate the length of the IP Address
     *
     * @param p_gtpElement The element that needs to be validated
     * @exception GTPValidationException It is thrown in case the length
     *            element does not match the expected value
     */
    public void validate(GTPElement p_gtpElement) throws GTPValidationException {
        // Accepts up to two bytes, and the decoded length must be exactly 4.
        if (p_gtpElement.getSize() > getMaxLength()) {
            throw new GTPValidationException(getName()
                    + "greater than expected length");
        }

        try {

            int value = p_gtpElement.getIntValue();
            if (value != 4)
                throw new GTPValidationException(getName()
                        + "value different than expected");

        } catch (IllegalTypeFormatException _ex) {

            throw new GTPValidationException(getName()
                    + "value different than expected");
        }

    }
}
