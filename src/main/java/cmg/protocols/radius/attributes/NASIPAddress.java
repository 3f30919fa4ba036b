/*
 * Maps the NAS-IP-Address attribute, type 4, to the packet attribute's address string. There is no
 * validation, so validate always returns true.
 */
package cmg.protocols.radius.attributes;

import cmg.protocols.radius.RadiusPacketAttr;

public final class NASIPAddress implements RadiusAttribute {

    public final static byte TYPE = 4;

    public final static String NAME = "NAS-IP-Address";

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
     * Returns text from getIpAddressAsString rather than a numeric form.
     */
    public Object readValue(RadiusPacketAttr attrPacket) {
        return attrPacket.getIpAddressAsString();
    }

    public int getDataType() {
        return DATATYPE;
    }

}
