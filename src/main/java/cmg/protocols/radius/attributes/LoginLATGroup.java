/*
 * Handles the Login-LAT-Group attribute, type 36. The value is read as a string and counts as
 * valid only when it is non-empty.
 */
package cmg.protocols.radius.attributes;

import cmg.protocols.radius.RadiusPacketAttr;

public final class LoginLATGroup implements RadiusAttribute {

    public final static byte TYPE = 36;

    public final static String NAME = "Login-LAT-Group";

    public final static int DATATYPE = 3;

    public String getName() {
        return NAME;
    }

    public byte getType() {
        return TYPE;
    }

    public boolean validate(RadiusPacketAttr attrPacket) {
        // A length of 0 fails; a single character or more passes.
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
