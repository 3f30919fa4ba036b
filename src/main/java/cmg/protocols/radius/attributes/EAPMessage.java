/*
 * Models the EAP-Message attribute, type 79. Its payload is read through the packet attribute's
 * string view and is treated as valid only when that string has at least one character.
 */
package cmg.protocols.radius.attributes;

import cmg.protocols.radius.RadiusPacketAttr;

public final class EAPMessage implements RadiusAttribute {

    public final static byte TYPE = 79;

    public final static String NAME = "EAP-Message";

    public final static int DATATYPE = 3;

    private final static int MIN_LENGTH = 1;

    public String getName() {
        return NAME;
    }

    public byte getType() {
        return TYPE;
    }

    /**
     * Only the length is checked; the content of the string is never inspected.
     */
    public boolean validate(RadiusPacketAttr attrPacket) {
        if (attrPacket.getStringValue().length() >= MIN_LENGTH) {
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
