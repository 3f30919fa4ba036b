/*
 * Handles the Framed-IP-Netmask attribute, type 9. The mask is returned as the packet attribute's
 * address string, and no validation is applied, so validate always returns true.
 */
package cmg.protocols.radius.attributes;

import cmg.protocols.radius.RadiusPacketAttr;

public final class FramedIPNetmask implements RadiusAttribute {

    public final static byte TYPE = 9;

    public final static String NAME = "Framed-IP-Netmask";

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
     * Uses the same read path as the other attributes shown with data type 4.
     */
    public Object readValue(RadiusPacketAttr attrPacket) {
        return attrPacket.getIpAddressAsString();
    }

    public int getDataType() {
        return DATATYPE;
    }
}
