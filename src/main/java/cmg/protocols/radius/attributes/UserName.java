/*
 * Handles type 1, User-Name, as a string returned by getStringValue. validate accepts every value,
 * the empty string included.
 */
package cmg.protocols.radius.attributes;

import cmg.protocols.radius.RadiusPacketAttr;

public final class UserName implements RadiusAttribute{
    public static final byte TYPE = 1;
    public static final String NAME = "User-Name";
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
        // Unlike State or Reply-Message, no minimum length is required here.
        return true;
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
