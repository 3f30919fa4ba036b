/*
 * Binds the NAS-Port-Type attribute, type code 61, to integer handling: readValue returns the
 * packet attribute's integer value.
 */
package cmg.protocols.radius.attributes;

import cmg.protocols.radius.RadiusPacketAttr;

public final class NASPortType implements RadiusAttribute{
    public static final byte TYPE = 61;
    public static final String NAME = "NAS-Port-Type";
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
        // Any integer is accepted, since no list of port-type codes is checked here.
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
