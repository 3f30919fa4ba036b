/*
 * Handles type 6, Service-Type, as an integer limited to the eleven codes listed below. validate
 * accepts a value only inside that range, while readValue returns the integer without checking it.
 */
package cmg.protocols.radius.attributes;

import cmg.protocols.radius.RadiusPacketAttr;

public final class ServiceType implements RadiusAttribute{
    public static final byte TYPE = 6;
    public static final String NAME = "Service-Type";
    public static final int DATATYPE = RadiusAttribute.INTEGER;
    
    /**
     * The codes run consecutively from 1 to 11, which lets validate test a single range instead of
     * comparing against each constant.
     */
    public static final int TYPE_LOGIN = 1;
    public static final int TYPE_FRAMED = 2;
    public static final int TYPE_CALLBACK_LOGIN = 3;
    public static final int TYPE_CALLBACK_FRAMED = 4;
    public static final int TYPE_OUTBOUND = 5;
    public static final int TYPE_ADMINISTRATIVE = 6;
    public static final int TYPE_NAS_PROMPT = 7;
    public static final int TYPE_AUTHENTICATE_ONLY = 8;
    public static final int TYPE_CALLBACK_NAS_PROMPT = 9;
    public static final int TYPE_CALL_CHECK = 10;
    public static final int TYPE_CALLBACK_ADMINISTRATIVE = 11;
    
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
        int value = rpa.getIntValue();
        // Both bounds are inclusive: 1 and 11 pass, while 0 and 12 fail. Adding a code above 11
        // would mean widening the upper bound here.
        if(value < TYPE_LOGIN || value > TYPE_CALLBACK_ADMINISTRATIVE)
            return false;
        else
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
