/*
 * Describes the Framed-Compression attribute, type 13, read as an int. The COMPRESSION_ constants
 * name the accepted codes, and validate checks the value against the span they cover.
 */
package cmg.protocols.radius.attributes;

import cmg.protocols.radius.RadiusPacketAttr;

public final class FramedCompression implements RadiusAttribute {

    public final static byte TYPE = 13;

    public final static String NAME = "Framed-Compression";

    public final static int DATATYPE = 1;

    public final static int COMPRESSION_NONE = 0;

    public final static int COMPRESSION_VJ_TCP_IP_HEADER = 1;

    public final static int COMPRESSION_IPX_HEADER = 2;

    public final static int COMPRESSION_STAC_LZS = 3;

    public String getName() {
        return NAME;
    }

    public byte getType() {
        return TYPE;
    }

    /**
     * Accepts the contiguous span from COMPRESSION_NONE to COMPRESSION_STAC_LZS, so 0 through 3
     * pass and 4 or -1 fail. A code above 3 would need this upper bound moved.
     */
    public boolean validate(RadiusPacketAttr attrPacket) {
        int value = attrPacket.getIntValue();
        if (value >= COMPRESSION_NONE && value <= COMPRESSION_STAC_LZS)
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
