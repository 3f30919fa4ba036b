/*
 * Maps type code 87 to the NAS-Port-Id name and reads its value as a string through
 * getStringValue; every value passes validate.
 */
package cmg.protocols.radius.attributes;

import cmg.protocols.radius.RadiusPacketAttr;

public final class NASPortId implements RadiusAttribute{
    public static final byte TYPE = 87;
    public static final String NAME = "NAS-Port-Id";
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
    
    @Override
    public String toString(){
        // Produces a label such as "Type: 87 -> NAS-Port-Id"; the byte TYPE is concatenated as its
        // decimal number.
        return "Type: " + TYPE + " -> " + NAME;
    }
}
