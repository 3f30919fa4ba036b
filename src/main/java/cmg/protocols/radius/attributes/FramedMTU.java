/*
 * Describes the Framed-MTU attribute, type 12. The value is read as an int and is valid only
 * between MIN_RANGE and MAX_RANGE inclusive.
 */
package cmg.protocols.radius.attributes;

import cmg.protocols.radius.RadiusPacketAttr;

public final class FramedMTU implements RadiusAttribute {

    public final static byte TYPE = 12;

    public final static String NAME = "Framed-MTU";

    public final static int DATATYPE = 1;

    public final static int MIN_RANGE = 64;

    public final static int MAX_RANGE = 65535;

    public String getName() {
        return NAME;
    }

    public byte getType() {
        return TYPE;
    }

    /**
     * The lower bound is 64 rather than 0: 63 fails, 64 and 1500 pass, and anything above 65535
     * fails.
     */
    public boolean validate(RadiusPacketAttr attrPacket) {
        int value = attrPacket.getIntValue();
        if (value >= MIN_RANGE && value <= MAX_RANGE)
            return true;
        else
            return false;
    }

    public Object readValue(RadiusPacketAttr attrPacket) {
        return attrPacket.getIntValue();
    }

    public int getDataType() {
        return DATATYPE;
    }

}
