/*
 * Covers the Filter-Id attribute, type 11. Its value is read as a string and accepted only when
 * that string is non-empty.
 */
package cmg.protocols.radius.attributes;

import cmg.protocols.radius.RadiusPacketAttr;

public final class FilterId implements RadiusAttribute {

    public final static byte TYPE = 11;

    public final static String NAME = "Filter-Id";

    public final static int DATATYPE = 3;

    public String getName() {
        return NAME;
    }

    public byte getType() {
        return TYPE;
    }

    public boolean validate(RadiusPacketAttr attrPacket) {
        // A length of 0 fails and any length of 1 or more passes, so validity depends only on
        // emptiness.
        if (attrPacket.getStringValue().length() >= 1) {
            return true;
        } else {
            return false;
        }
    }

    public Object readValue(RadiusPacketAttr attrPacket) {
        return attrPacket.getStringValue();
    }

    public int getDataType() {
        return DATATYPE;
    }
}
