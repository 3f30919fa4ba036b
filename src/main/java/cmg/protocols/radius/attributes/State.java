/*
 * Handles type 24, State, as a string attribute. validate requires at least one character, and
 * readValue returns getStringValue's result.
 */
package cmg.protocols.radius.attributes;

import cmg.protocols.radius.RadiusPacketAttr;

public final class State implements RadiusAttribute{
    public static final byte TYPE = 24;
    public static final String NAME = "State";
    public static final int DATATYPE = RadiusAttribute.STRING;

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
        String value = rpa.getStringValue();
        // Only a zero-length value returns false.
        if(value.length() >= 1)
            return true;
        else
            return false;
    }

    
    @Override
    public Object readValue(RadiusPacketAttr rpa){
        return rpa.getStringValue();
    }
    
    @Override
    public int getDataType(){
        return DATATYPE;
    }
}
