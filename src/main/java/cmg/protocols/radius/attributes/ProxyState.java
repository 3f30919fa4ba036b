/*
 * Handles type 33, Proxy-State, as a string. validate only demands a non-empty value, and
 * readValue returns getStringValue's result.
 */
package cmg.protocols.radius.attributes;

import cmg.protocols.radius.RadiusPacketAttr;

public final class ProxyState implements RadiusAttribute{
    public static final byte TYPE = 33;
    public static final String NAME = "Proxy-State";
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
        // An empty string, of length 0, is the only case rejected; a single character already
        // passes.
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
