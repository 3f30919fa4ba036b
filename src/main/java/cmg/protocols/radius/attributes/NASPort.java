/*
 * Describes the NAS-Port attribute, type code 5, as an integer. validate accepts every value, so
 * readValue simply returns whatever getIntValue yields from the packet attribute.
 */
package cmg.protocols.radius.attributes;

import cmg.protocols.radius.RadiusPacketAttr;

public final class NASPort implements RadiusAttribute{
    public static final byte TYPE = 5;
    public static final String NAME = "NAS-Port";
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
        // No range is enforced, so any integer, including zero or a negative one, is reported
        // valid.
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
