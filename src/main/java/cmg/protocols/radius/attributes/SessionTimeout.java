/*
 * Handles type 27, Session-Timeout, as an integer that readValue reads from the packet attribute.
 */
package cmg.protocols.radius.attributes;

import cmg.protocols.radius.RadiusPacketAttr;

public final class SessionTimeout implements RadiusAttribute{
    public static final byte TYPE = 27;
    public static final String NAME = "Session-Timeout";
    public static final int DATATYPE = RadiusAttribute.INTEGER;

    @Override
    public String getName(){
        return NAME;
    }

    @Override
    public byte getType(){
        return TYPE;
    }

    @Override
    public boolean validate(RadiusPacketAttr rpa){
        // No check is made, so zero or negative timeouts are also accepted.
        return true;
    }

    
    @Override
    public Object readValue(RadiusPacketAttr rpa){
        return rpa.getIntValue();
    }
    
    @Override
    public int getDataType(){
        return DATATYPE;
    }
}
