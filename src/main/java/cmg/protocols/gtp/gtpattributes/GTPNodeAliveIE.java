package cmg.protocols.gtp.gtpattributes;

import cmg.protocols.gtp.GTPConstants;
import cmg.protocols.gtp.GTPValidationException;
import cmg.protocols.gtp.IllegalTypeFormatException;

/**
 * Class implementing the IPAddresss Information element of the Node alive
 */
public class GTPNodeAliveIE extends GTPBaseAttribute {

    /**
     * Constructor for the Node Alive Information element
     *
     */
    public GTPNodeAliveIE() {
        super("GTPNodeAddressIE", 1, GTPConstants.Type.Int);
    }

    /**
     * Method to validate the IPAddress information element
     *
     * @param p_gtpElement The element that needs to be validated
     * @exception GTPValidationException It is thrown when the element
     *            does not match the given validation
     */
    public void validate(GTPElement p_gtpElement) throws GTPValidationException {
        // The one-byte field must equal 251, or validation fails.
        if (p_gtpElement.getSize() > getMaxLength()) {
            throw new GTPValidationException(getName()
                    + "greater than expected length");
        }
        try {

            int value = p_gtpElement.getIntValue();
            if (value != 251)
                throw new GTPValidationException(getName()
                        + "value different than expected");

        } catch (IllegalTypeFormatException _ex) {

            throw new GTPValidationException(getName()
                    + "value different than expected");

        }

    }
}
