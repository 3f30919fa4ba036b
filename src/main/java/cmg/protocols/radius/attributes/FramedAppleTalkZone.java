/*
 * Represents the Framed-AppleTalk-Zone attribute, type 39. Its string value is returned as read
 * and counts as valid when it holds at least one character.
 */
package cmg.protocols.radius.attributes;

import cmg.protocols.radius.RadiusPacketAttr;

public final class FramedAppleTalkZone implements RadiusAttribute {

    public final static byte TYPE = 39;

    public final static String NAME = "Framed-AppleTalk-Zone";

    public final static int DATATYPE = 3;

    public String getName() {
        return NAME;
    }

    public byte getType() {
        return TYPE;
    }

    /**
     * An empty string is the only value this check refuses.
     */
    public boolean validate(RadiusPacketAttr attrPacket) {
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
