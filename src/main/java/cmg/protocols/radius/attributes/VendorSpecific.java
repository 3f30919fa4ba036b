/*
 * Handles type 26, Vendor-Specific, returning its contents as one string from getStringValue.
 * validate accepts any value.
 */
package cmg.protocols.radius.attributes;

import cmg.protocols.radius.RadiusPacketAttr;

public final class VendorSpecific implements RadiusAttribute{
    public static final byte TYPE = 26;
    public static final String NAME = "Vendor-Specific";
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
        // The vendor content is neither inspected nor split, so every attribute of this type
        // passes.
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
