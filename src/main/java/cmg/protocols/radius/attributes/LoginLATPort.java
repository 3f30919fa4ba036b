/*
 * Represents the Login-LAT-Port attribute, type 63, which is read as a string and never rejected
 * by validate.
 */
package cmg.protocols.radius.attributes;

import cmg.protocols.radius.RadiusPacketAttr;

public final class LoginLATPort implements RadiusAttribute {

    public final static byte TYPE = 63;

    public final static String NAME = "Login-LAT-Port";

    public final static int DATATYPE = 3;

    public String getName() {
        return NAME;
    }

    public byte getType() {
        return TYPE;
    }

    /**
     * Unlike the other LAT string attributes here, no length check is applied, so an empty string
     * is accepted.
     */
    public boolean validate(RadiusPacketAttr attrPacket) {
        return true;
    }

    public Object readValue(RadiusPacketAttr attrPacket) {
        return attrPacket.getStringValue();
    }

    public int getDataType() {
        return DATATYPE;
    }

}
