/*
 * Handles the Framed-Protocol attribute, type 7, which is read as an integer with no validation
 * applied.
 */
package cmg.protocols.radius.attributes;

import cmg.protocols.radius.RadiusPacketAttr;

public final class FramedProtocol implements RadiusAttribute {

    public final static byte TYPE = 7;

    public final static String NAME = "Framed-Protocol";

    public final static int DATATYPE = 1;

    public String getName() {
        return NAME;
    }

    public byte getType() {
        return TYPE;
    }

    /**
     * Any int is accepted; no set of allowed protocol values is enforced here.
     */
    public boolean validate(RadiusPacketAttr attrPacket) {
        return true;
    }

    public Object readValue(RadiusPacketAttr attrPacket) {
        return attrPacket.getIntValue();
    }

    public int getDataType() {
        return DATATYPE;
    }

}
