/*
 * Handles the Login-TCP-Port attribute, type 16. The value is read as an int and accepted only
 * within MIN_RANGE to MAX_RANGE inclusive.
 */
package cmg.protocols.radius.attributes;

import cmg.protocols.radius.RadiusPacketAttr;

public final class LoginTCPPort implements RadiusAttribute {

    public final static byte TYPE = 16;

    public final static String NAME = "Login-TCP-Port";

    public final static int DATATYPE = 1;

    public final static int MIN_RANGE = 0;

    public final static int MAX_RANGE = 65535;

    public String getName() {
        return NAME;
    }

    public byte getType() {
        return TYPE;
    }

    /**
     * The inclusive bounds cover 16 unsigned bits: 0, 23 and 65535 pass, while -1 and 65536 fail.
     */
    public boolean validate(RadiusPacketAttr attrPacket) {
        int value = attrPacket.getIntValue();
        if (value >= MIN_RANGE && value <= MAX_RANGE)
            return true;
        else
            return false;
    }

    public Object readValue(RadiusPacketAttr attrPacket) {
        return attrPacket.getIntValue();
    }

    public int getDataType() {
        return DATATYPE;
    }

}
