/*
 * Represents the Framed-Pool attribute, type 88. Its string value is returned as read, and
 * validate performs no check, so even an empty string passes.
 */
package cmg.protocols.radius.attributes;

import cmg.protocols.radius.RadiusPacketAttr;

public final class FramedPool implements RadiusAttribute {

    public final static byte TYPE = 88;

    public final static String NAME = "Framed-Pool";

    public final static int DATATYPE = 3;

    public String getName() {
        return NAME;
    }

    public byte getType() {
        return TYPE;
    }

    public boolean validate(RadiusPacketAttr attrPacket) {
        return true;
    }

    public Object readValue(RadiusPacketAttr attrPacket) {
        return attrPacket.getStringValue();
    }

    public int getDataType() {
        return DATATYPE;
    }

    /**
     * The text repeats TYPE and NAME as literals, so it has to be edited by hand if either
     * constant changes.
     */
    public String toString() {
        return "Type: 88 -> Framed-Pool";
    }

}
