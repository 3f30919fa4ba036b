/*
 * Handles attribute type 75, Password-Retry, as an integer whose value readValue takes from
 * getIntValue.
 */
package cmg.protocols.radius.attributes;

import cmg.protocols.radius.RadiusPacketAttr;

public final class PasswordRetry implements RadiusAttribute{
    public static final byte TYPE = 75;
    public static final String NAME = "Password-Retry";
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
        // No bound is checked, so a zero or negative retry count still returns true.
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
