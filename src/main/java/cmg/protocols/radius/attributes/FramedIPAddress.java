/*
 * Maps the Framed-IP-Address attribute, type 8, to the address text produced by the packet
 * attribute. Validate accepts every value without checking it.
 */
package cmg.protocols.radius.attributes;

import cmg.protocols.radius.RadiusPacketAttr;

public final class FramedIPAddress implements RadiusAttribute {

    public final static byte TYPE = 8;

    public final static String NAME = "Framed-IP-Address";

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
     * Returns the String form from getIpAddressAsString, not raw bytes.
     */
    public Object readValue(RadiusPacketAttr attrPacket) {
        return attrPacket.getIpAddressAsString();
    }

    public int getDataType() {
        return DATATYPE;
    }
}
