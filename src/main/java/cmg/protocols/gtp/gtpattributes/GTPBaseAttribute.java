/*
 * Base for GTP field definitions. It holds the fixed name, maximum length and data type, and
 * builds an element from a map event, leaving validate to each subclass.
 */
package cmg.protocols.gtp.gtpattributes;

import cmg.protocols.gtp.GTPConstants;
import cmg.protocols.gtp.GTPValidationException;
import cmg.services.mapevent.MapEvent;

public abstract class GTPBaseAttribute implements GTPAttribute {

    private final int maxlength;
    private final String name;
    private GTPConstants.Type datatype;

    public GTPBaseAttribute(String name, int maxLength, GTPConstants.Type datatype) {
        this(name, maxLength);
        this.datatype = datatype;
    }

    @Override
    public String getName() {
        return name;
    }

    public GTPConstants.Type getType() {
        return datatype;
    }

    @Override
    public int getMaxLength() {
        return maxlength;
    }

    /**
     * The data type defaults to Undefined here; the three-argument constructor replaces it after
     * delegating to this one.
     */
    public GTPBaseAttribute(String name, int maxlength) {
        this.name = name;
        this.maxlength = maxlength;
        this.datatype = GTPConstants.Type.Undefined;

    }

    @Override
    public abstract void validate(GTPElement p_gtpElement) throws GTPValidationException;

    @Override
    public GTPElement constructElement(MapEvent p_mapEvent)
            throws GTPValidationException {
        if (!p_mapEvent.containsKey(this.getName())) {
            throw new GTPValidationException(
                    "Parameter name expected in the map Event");
        }
        // The value stored under this attribute's name must be a decimal string; otherwise
        // parseInt throws NumberFormatException. A missing key is rejected above with
        // GTPValidationException.
        int temp = Integer.parseInt((String) p_mapEvent.get(this.getName()));

        // code for a single byte
        if (this.getMaxLength() == 1) {
            byte[] dataBytes = new byte[1];
            dataBytes[0] = (byte) (temp % 256);
            return new GTPElement(this, dataBytes, true);
        } else {
            // Two bytes, most significant first: 300 becomes {1, 44}. Bits above 16 are lost in
            // the byte casts, and a one-byte field keeps only temp % 256.
            byte[] dataBytes = new byte[2];
            dataBytes[1] = 0;
            dataBytes[0] = 0;
            dataBytes[0] = (byte) (temp / 256);
            dataBytes[1] = (byte) (temp % 256);
            return new GTPElement(this, dataBytes, true);

        }
    }
}
