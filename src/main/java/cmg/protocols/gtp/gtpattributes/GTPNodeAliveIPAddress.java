package cmg.protocols.gtp.gtpattributes;

import cmg.protocols.gtp.GTPConstants;
import cmg.protocols.gtp.GTPValidationException;
import cmg.services.mapevent.MapEvent;

import java.util.StringTokenizer;

/**
 * GTPNodeAliveIPAddress - Implementation of of the validation of IP Address of
 * GTP Echo Information element
 */
public class GTPNodeAliveIPAddress extends GTPBaseAttribute {

    /**
     * Constructor for the IP Address echo information element
     */
    public GTPNodeAliveIPAddress() {
        super("GTPIPV4Address", 4, GTPConstants.Type.Bytes);

    }

    /**
     * Method to validate the IP Address of the echo information element
     *
     * @param p_gtpElement The element that needs to be validated
     * @exception GTPValidationException It is thrown in case the
     *            validation does not match the expected value of IP Address
     */
    public void validate(GTPElement p_gtpElement) throws GTPValidationException {
        // Unlike the other fields, this one requires exactly four bytes, so a shorter element is
        // rejected too, although the message only mentions greater length.
        if (p_gtpElement.getSize() != getMaxLength()) {
            throw new GTPValidationException(getName()
                    + "greater than expected length");
        }

    }

    /**
     * Method to construct the GTPElement from the given mapevent parameters
     *
     * @param p_mapEvent The map event parameters that are given to the
     *            element
     * @return GTPElement
     * @exception GTPValidationException It is thrown in case the
     *            underlying element is broken
     */

    public GTPElement constructElement(MapEvent p_mapEvent)
            throws GTPValidationException {
        if (!p_mapEvent.containsKey(this.getName())) {
            throw new GTPValidationException(
                    "Parameter name expected in the map Event");
        }
        try {
            String ip_address = (String) p_mapEvent.get(this.getName());
            // Splits the dotted address into up to four bytes. Each part is narrowed to its low 8
            // bits.
            StringTokenizer stringTokenizer = new StringTokenizer(ip_address,
                    ".");
            byte[] bytes = new byte[4];
            for (int i = 0; i < 3; i++)
                bytes[i] = 0;
            int loop = 0;
            // A fifth part overflows the array. That failure, like a non-numeric part, is wrapped
            // into a GTPValidationException carrying the original message.
            while (stringTokenizer.hasMoreTokens()) {
                String token = stringTokenizer.nextToken();
                int token_value = Integer.parseInt(token);
                bytes[loop] = (byte) token_value;
                loop++;
            }
            return new GTPElement(this, bytes, true);
        }

        catch (Exception _ex) {
            throw new GTPValidationException(_ex.getMessage());

        }
    }

}
