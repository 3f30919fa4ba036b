/*
 * Covers the Idle-Timeout attribute, type 28, which is read as an integer and accepted without any
 * check.
 */
package cmg.protocols.radius.attributes;

import cmg.protocols.radius.RadiusPacketAttr;

public final class IdleTimeout implements RadiusAttribute {

    public final static byte TYPE = 28;

    public final static String NAME = "Idle-Timeout";

    public final static int DATATYPE = 1;

    public String getName() {
        return NAME;
    }

    public byte getType() {
        return TYPE;
    }

    public boolean validate(RadiusPacketAttr attrPacket) {
        return true;
    }

    /**
     * The int is autoboxed to an Integer for the Object return, and zero or negative values are
     * passed through as read.
     */
    public Object readValue(RadiusPacketAttr attrPacket) {
        return attrPacket.getIntValue();
    }

    public int getDataType() {
        return DATATYPE;
    }

}
