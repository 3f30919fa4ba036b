/*
 * Describes the Login-Service attribute, type 15, read as an int. The SERVICE_ constants name the
 * codes, and validate accepts the span they cover plus one separate code.
 */
package cmg.protocols.radius.attributes;

import cmg.protocols.radius.RadiusPacketAttr;

public final class LoginService implements RadiusAttribute {

    public final static byte TYPE = 15;

    public final static String NAME = "Login-Service";

    public final static int DATATYPE = 1;

    public final static int SERVICE_TELNET = 0;

    public final static int SERVICE_RLOGIN = 1;

    public final static int SERVICE_TCP_CLEAR = 2;

    public final static int SERVICE_PORT_MASTER = 3;

    public final static int SERVICE_LAT = 4;

    public final static int SERVICE_X25_PAD = 5;

    public final static int SERVICE_X25_T3POS = 6;

    public final static int SERVICE_CLEAR_QUIET = 8;

    public String getName() {
        return NAME;
    }

    public byte getType() {
        return TYPE;
    }

    /**
     * Accepts 0 through 6 through the range SERVICE_TELNET..SERVICE_X25_T3POS, or exactly 8
     * through SERVICE_CLEAR_QUIET. Because && binds tighter than ||, the condition reads as
     * (range) or (equals 8), so 7 and 9 fail.
     */
    public boolean validate(RadiusPacketAttr attrPacket) {
        int value = attrPacket.getIntValue();
        if (value >= SERVICE_TELNET && value <= SERVICE_X25_T3POS
                || value == SERVICE_CLEAR_QUIET)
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
