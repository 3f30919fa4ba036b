/*
 * Describes the Configuration-Token attribute, type 78: validate checks that the packet
 * attribute's string value is not empty, and readValue returns that same string as the attribute
 * value.
 */
package cmg.protocols.radius.attributes;

import cmg.protocols.radius.RadiusPacketAttr;

public final class ConfigurationToken implements RadiusAttribute {

    public final static byte TYPE = 78;

    public final static String NAME = "Configuration-Token";

    public final static int DATATYPE = 3;

    /**
     * With a minimum of 1, only an empty string fails validate; a single character such as "x"
     * already passes.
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
