/*
 * Supplies the name, type code, data type and value decoding for one RADIUS attribute, so code
 * holding a RadiusAttribute can handle Termination-Action without knowing the concrete class.
 */
package cmg.protocols.radius.attributes;

import cmg.protocols.radius.RadiusPacketAttr;

/**
 * Describes the Termination-Action attribute (type 29). It is declared INTEGER, and validate
 * accepts every value.
 */
public final class TerminationAction implements RadiusAttribute{
    public static final byte TYPE = 29;
    public static final String NAME = "Termination-Action";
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
        return true;
    }

    
    @Override
    public Object readValue(RadiusPacketAttr rpa){
        // Decodes the payload through getIntValue, which matches the INTEGER data type that
        // getDataType reports.
        return rpa.getIntValue();
    }
    
    @Override
    public int getDataType(){
        return DATATYPE;
    }
}
