/*
 * Maps the Login-IP-Host attribute, type 14, to the packet attribute's address string, and
 * validate returns true for every value.
 */
package cmg.protocols.radius.attributes;

import cmg.protocols.radius.RadiusPacketAttr;

public final class LoginIPHost implements RadiusAttribute {

    public final static byte TYPE = 14;

    public final static String NAME = "Login-IP-Host";

    public final static int DATATYPE = 4;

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
     * Uses getIpAddressAsString, the same read as the other data type 4 attributes.
     */
    public Object readValue(RadiusPacketAttr attrPacket) {
        return attrPacket.getIpAddressAsString();
    }

    public int getDataType() {
        return DATATYPE;
    }
}
