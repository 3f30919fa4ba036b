package cmg.protocols.gtp.gtpattributes;

import cmg.protocols.gtp.GTPConstants;
import cmg.protocols.gtp.GTPValidationException;

public class GTPHeaderFirstByte extends GTPBaseAttribute {
    public static final String ATTRIBUTE_VALUE = "GTPHeaderFirstByte";

    /**
     * Constructor for Message Header first Byte of an GTP protocol
     */
    public GTPHeaderFirstByte() {
        super(ATTRIBUTE_VALUE, 1, GTPConstants.Type.Bytes);
    }

    /**
     * Method to validate the values of the first byte in the header
     *
     * @param p_gtpElement The element that needs to be validated
     * @exception GTPValidationException Thrown when there is a size or
     *            format issue
     */
    public void validate(GTPElement p_gtpElement) throws GTPValidationException {
        // The first header byte must be one of three exact values. Anything else is reported with
        // the error attribute "Version Not Supported".
        if (p_gtpElement.getSize() > getMaxLength()) {
            throw new GTPValidationException(getName()
                    + "greater than expected length");
        }
        byte[] headerFlagbyte = p_gtpElement.getBytes();
        // The comparison uses the signed byte. The three accepted values are all below 128, so it
        // works the same as an unsigned comparison.
        if (!(headerFlagbyte[0] == Integer.parseInt("15")
                || headerFlagbyte[0] == Integer.parseInt("46") || headerFlagbyte[0] == Integer.parseInt("78"))) {
            throw new GTPValidationException(getName() + " is incompatible",
                    "Version Not Supported");
        }
    }
}
