/*
 * Describes the Login-LAT-Node attribute, type 35. Its string value is returned as read and
 * accepted when that string holds at least one character.
 */
package cmg.protocols.radius.attributes;

import cmg.protocols.radius.RadiusPacketAttr;

public final class LoginLATNode implements RadiusAttribute {

    public final static byte TYPE = 35;

    public final static String NAME = "Login-LAT-Node";

    public final static int DATATYPE = 3;

    public String getName() {
        return NAME;
    }

    public byte getType() {
        return TYPE;
    }

    public boolean validate(RadiusPacketAttr attrPacket) {
        // No content check is made, only a check that the string is not empty.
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
