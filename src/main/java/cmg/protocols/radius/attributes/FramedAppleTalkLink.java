/*
 * Handles the Framed-AppleTalk-Link attribute, type 37. The value is read as an integer and
 * accepted only inside the inclusive range MIN_RANGE to MAX_RANGE.
 */
package cmg.protocols.radius.attributes;

import cmg.protocols.radius.RadiusPacketAttr;

public final class FramedAppleTalkLink implements RadiusAttribute {

    public final static byte TYPE = 37;

    public final static String NAME = "Framed-AppleTalk-Link";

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
     * Both bounds are inclusive: 0 and 65535 pass, while -1 or 65536 fail, which keeps the value
     * within 16 unsigned bits.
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
