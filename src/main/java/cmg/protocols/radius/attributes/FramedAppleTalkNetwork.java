/*
 * Describes the Framed-AppleTalk-Network attribute, type 38. The value is read as an int, and
 * validate accepts it only when it lies between MIN_RANGE and MAX_RANGE inclusive.
 */
package cmg.protocols.radius.attributes;

import cmg.protocols.radius.RadiusPacketAttr;

public final class FramedAppleTalkNetwork implements RadiusAttribute {

    public final static byte TYPE = 38;

    public final static String NAME = "Framed-AppleTalk-Network";

    public final static int DATATYPE = 1;

    public final static int MIN_RANGE = 0;

    public final static int MAX_RANGE = 65535;

    public String getName() {
        return NAME;
    }

    public byte getType() {
        return TYPE;
    }

    /**
     * For example, 100 passes, while a negative number or 70000 is rejected because it falls
     * outside 0..65535.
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
