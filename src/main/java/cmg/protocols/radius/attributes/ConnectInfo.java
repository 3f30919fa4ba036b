/*
 * Handles the Connect-Info attribute, type 77: validate accepts any string value of at least
 * MIN_LENGTH characters, and readValue returns that string as the attribute's value.
 */
package cmg.protocols.radius.attributes;

import cmg.protocols.radius.RadiusPacketAttr;

public final class ConnectInfo implements RadiusAttribute {

    public final static byte TYPE = 77;

    public final static String NAME = "Connect-Info";

    public final static int DATATYPE = 3;

    /**
     * Since the minimum is 1, "" is rejected while any string of one or more characters passes.
     */
    private final static int MIN_LENGTH = 1;

    public String getName() {
        return NAME;
    }

    public byte getType() {
        return TYPE;
    }

    public boolean validate(RadiusPacketAttr attrPacket) {
        if (attrPacket.getStringValue().length() >= MIN_LENGTH) {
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
