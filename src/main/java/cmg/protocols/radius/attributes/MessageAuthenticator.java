/*
 * Models the Message-Authenticator attribute, type 80. Its value is read through the string view
 * and accepted only at one exact length.
 */
package cmg.protocols.radius.attributes;

import cmg.protocols.radius.RadiusPacketAttr;

public final class MessageAuthenticator implements RadiusAttribute {

    public final static byte TYPE = 80;

    public final static String NAME = "Message-Authenticator";

    public final static int DATATYPE = 3;

    /**
     * Validate requires exactly this length: 16 characters pass, while 15 or 17 fail.
     */
    private final static int LENGTH = 16;

    public String getName() {
        return NAME;
    }

    public byte getType() {
        return TYPE;
    }

    public boolean validate(RadiusPacketAttr attrPacket) {
        if (attrPacket.getStringValue().length() == LENGTH) {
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
