package cmg.protocols.gtp.gtpattributes;

import cmg.protocols.gtp.GTPConstants;
import cmg.protocols.gtp.GTPValidationException;
import cmg.protocols.gtp.IllegalTypeFormatException;

/**
 * Class impementing the Restart counter validation
 */
public class GTPEchoRestartCounter extends GTPBaseAttribute {

    /**
     * Constructor for the Echo restart counter
     *
     */
    public GTPEchoRestartCounter() {
        super("GTPRestartCounter", 1, GTPConstants.Type.Int);
    }

    /**
     * Method for the validation of the restart counter
     *
     * @param p_gtpElement The element that needs to be validated
     * @exception GTPValidationException It is thrown when the value does
     *            not match the expected validation
     */
    public void validate(GTPElement p_gtpElement) throws GTPValidationException {
        // Allows at most one byte, which in practice is always the case after this check.
        if (p_gtpElement.getSize() > getMaxLength()) {
            throw new GTPValidationException(getName()
                    + "greater than expected length");
        }
        try {

            // getIntValue masks a one-byte value to 0..255, so this range check cannot fail for
            // one byte. It only matters as a type-checked read.
            if ((p_gtpElement.getIntValue() < 0 || p_gtpElement.getIntValue() > GTPConstants.GTPEchoRestartCounter_MaxValue)) {
                throw new GTPValidationException(getName()
                        + "value different than expected");
            }

        } catch (IllegalTypeFormatException _ex) {

            throw new GTPValidationException(getName()
                    + "value different than expected");
        }

    }
}
