package cmg.protocols.gtp.gtpattributes;

import cmg.protocols.gtp.GTPConstants;
import cmg.protocols.gtp.GTPValidationException;
import cmg.protocols.gtp.IllegalTypeFormatException;

public class GTPHeaderSequenceNumber extends GTPBaseAttribute {

    /**
     * Constructor for the sequence number of an GTP protocol header
     */
    public GTPHeaderSequenceNumber() {
        super("GTPHeaderSequenceNumber", 2, GTPConstants.Type.Int);
    }

    /**
     * Method to validate the sequence number and length of the underlying header
     *
     * @param p_gtpElement The element that needs to be validated
     * @exception GTPValidationException Thrown when there is a size related
     *            issue
     */
    public void validate(GTPElement p_gtpElement) throws GTPValidationException {
        // Like the header length: up to two bytes, any value.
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
