/*
 * Handles type 18, Reply-Message, as a string attribute. validate rejects only an empty value, and
 * readValue returns the string from getStringValue.
 */
package cmg.protocols.radius.attributes;

import cmg.protocols.radius.RadiusPacketAttr;

public final class ReplyMessage implements RadiusAttribute{
    public static final byte TYPE = 18;
    public static final String NAME = "Reply-Message";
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
        // Length 0 fails; any string of one or more characters passes, including one made only of
        // whitespace.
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
