/*
 * Describes the Framed-Routing attribute, type 10, read as an int. The constants give names to the
 * values 0 through 3, and validate decides which of them are allowed.
 */
package cmg.protocols.radius.attributes;

import cmg.protocols.radius.RadiusPacketAttr;

public final class FramedRouting implements RadiusAttribute {

    public final static byte TYPE = 10;

    public final static String NAME = "Framed-Routing";

    public final static int DATATYPE = 1;

    public final static int NONE = 0;

    public final static int SEND_ROUTING_PACKETS = 1;

    public final static int LISTEN_ROUTING_PACKETS = 2;

    public final static int SEND_AND_LISTEN = 3;

    public String getName() {
        return NAME;
    }

    public byte getType() {
        return TYPE;
    }

    public boolean validate(RadiusPacketAttr attrPacket) {
        int value = attrPacket.getIntValue();
        // Checks the literal values 1, 2 and 3, so SEND_ROUTING_PACKETS, LISTEN_ROUTING_PACKETS
        // and SEND_AND_LISTEN pass. Any other int, such as 4, returns false.
        if (value == 1 || value == 2 || value == 3) {
            return true;
        } else {
            return false;
        }
    }

    public Object readValue(RadiusPacketAttr attrPacket) {
        return attrPacket.getIntValue();
    }

    public int getDataType() {
        return DATATYPE;
    }

}
