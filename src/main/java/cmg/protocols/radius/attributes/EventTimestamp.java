/*
 * Maps the Event-Timestamp attribute, type 55, to an integer read from the packet attribute. No
 * check is applied, so validate always reports true.
 */
package cmg.protocols.radius.attributes;

import cmg.protocols.radius.RadiusPacketAttr;

public final class EventTimestamp implements RadiusAttribute {

    public final static byte TYPE = 55;

    public final static String NAME = "Event-Timestamp";

    public final static int DATATYPE = 1;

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
     * The int result is autoboxed to an Integer to fit the Object return type.
     */
    public Object readValue(RadiusPacketAttr attrPacket) {
        return attrPacket.getIntValue();
    }

    public int getDataType() {
        return DATATYPE;
    }

}
