/*
 * Covers the Framed-IPX-Network attribute, type 23, which is read as an integer and accepted
 * unconditionally.
 */
package cmg.protocols.radius.attributes;

import cmg.protocols.radius.RadiusPacketAttr;

public final class FramedIPXNetwork implements RadiusAttribute {

    public final static byte TYPE = 23;

    public final static String NAME = "Framed-IPX-Network";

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
     * Boxes the int from getIntValue into an Integer. No range is applied, unlike the
     * range-checked integer attributes.
     */
    public Object readValue(RadiusPacketAttr attrPacket) {
        return attrPacket.getIntValue();
    }

    public int getDataType() {
        return DATATYPE;
    }
}
