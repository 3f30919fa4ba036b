/*
 * Handles type 76, Prompt, an integer whose only allowed values are NO_ECHO and ECHO. validate
 * rejects anything else, while readValue returns the integer whether or not it was validated.
 */
package cmg.protocols.radius.attributes;

import cmg.protocols.radius.RadiusPacketAttr;

public final class Prompt implements RadiusAttribute{
    public static final byte TYPE = 76;
    public static final String NAME = "Prompt";
    public static final int DATATYPE = RadiusAttribute.INTEGER;
    /**
     * These two constants are the only values validate accepts; they are compared directly with
     * the packet's integer.
     */
    public static final int NO_ECHO = 0;
    public static final int ECHO = 1;
    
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
        int ans = rpa.getIntValue();
        // For example, 2 fails both comparisons and returns false, while 0 or 1 returns true.
        if(ans != Prompt.NO_ECHO && ans != Prompt.ECHO)
            return false;
        return true;
    }

    
    @Override
    public Object readValue(RadiusPacketAttr rpa){
        return  rpa.getIntValue();
    
    }
    
    @Override
    public int getDataType(){
        return DATATYPE;
    }
}
