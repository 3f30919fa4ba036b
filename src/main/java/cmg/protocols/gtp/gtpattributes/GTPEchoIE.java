package cmg.protocols.gtp.gtpattributes;

import cmg.protocols.gtp.GTPConstants;
import cmg.protocols.gtp.GTPValidationException;
import cmg.protocols.gtp.IllegalTypeFormatException;

/**
 * Class impementing the Recovery Information Element validation
 */
public class GTPEchoIE extends GTPBaseAttribute {

    /**
     * Constructor for the Echo Information Element
     *
     */
    public GTPEchoIE() {
        super("GTPRecoveryIE", 1, GTPConstants.Type.Int);
    }

    /**
     * Method to validate the value of the Echo IE
     *
     * @param p_gtpElement The element that needs to be validated
     * @exception GTPValidationException It is thrown in case the element is not
     *            validated
     */
    public void validate(GTPElement p_gtpElement) throws GTPValidationException {
        // Only an oversize element is rejected here. An empty element makes getIntValue throw
        // ArrayIndexOutOfBoundsException, which is not caught.
        if (p_gtpElement.getSize() > getMaxLength()) {
            throw new GTPValidationException(getName()
                    + "greater than expected length");
        }
        try {
            // The field must hold exactly 14. A mismatch and an unreadable value both give the
            // same error message.
            if (p_gtpElement.getIntValue() != GTPConstants.GTPEchoRecoveryIE_Value) {
                throw new GTPValidationException(getName()
                        + "value different than expected");
            }

        } catch (IllegalTypeFormatException _ex) {

            throw new GTPValidationException(getName()
                    + "value different than expected");
        }

    }
}
