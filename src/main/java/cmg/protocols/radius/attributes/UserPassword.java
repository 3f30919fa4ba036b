/*
 * Handles type 2, User-Password. validate checks the string length against MIN_LENGTH and
 * MAX_LENGTH, and readValue returns the hex form from getStringValueAsHex rather than the plain
 * string.
 */
package cmg.protocols.radius.attributes;

import cmg.protocols.radius.RadiusPacketAttr;

public final class UserPassword implements RadiusAttribute{
    public static final byte TYPE = 2;
    public static final String NAME = "User-Password";
    public static final int DATATYPE = RadiusAttribute.STRING;
    private static final int MIN_LENGTH = 16;
    private static final int MAX_LENGTH = 128;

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
        int len = rpa.getStringValue().length();
        // The range is inclusive: lengths 16 and 128 pass, while 15 and 129 fail.
        if(len < UserPassword.MIN_LENGTH || len > UserPassword.MAX_LENGTH)
            return false;
        else
            return true;
    }

    
    @Override
    public Object readValue(RadiusPacketAttr rpa){
        // Unlike the other string attributes here, the value comes back as hex text.
        return rpa.getStringValueAsHex();
    }
    
    @Override
    public int getDataType(){
        return DATATYPE;
    }
}
