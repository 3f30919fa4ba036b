/*
 * Models the Framed-Route attribute, type 22. Its value is a string taken as read and is valid
 * whenever it is non-empty.
 */
package cmg.protocols.radius.attributes;

import cmg.protocols.radius.RadiusPacketAttr;

public final class FramedRoute implements RadiusAttribute {

    public final static byte TYPE = 22;

    public final static String NAME = "Framed-Route";

    public final static int DATATYPE = 3;

    public String getName() {
        return NAME;
    }

    public byte getType() {
        return TYPE;
    }

    public boolean validate(RadiusPacketAttr attrPacket) {
        // Only emptiness is tested; the route text itself is not parsed.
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
