/*
 * Sets the contract for attribute descriptors: each one gives a name, a one-byte type code, a
 * validity check, a decoded value and one of the data-type codes below.
 */
package cmg.protocols.radius.attributes;

import cmg.protocols.radius.RadiusPacketAttr;

public interface RadiusAttribute{
        // Data types returned by getDataType()
    public static final int GROUPED = 0;
    public static final int INTEGER = 1;
    public static final int LONG = 2;
    public static final int STRING = 3;
    public static final int ADDRESS32 = 4;

    public String getName();
    public byte getType();
    public boolean validate(RadiusPacketAttr rpa);
    public Object readValue(RadiusPacketAttr rpa);
    public int getDataType();
}
