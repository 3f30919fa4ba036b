package cmg.protocols.radius.attributes;

import cmg.protocols.radius.RadiusPacketAttr;

/**
 * Attribute 3, read as a string. The first character is left out of the length count.
 */
public final class CHAPPassword implements RadiusAttribute {

	/**
	 * The TYPE of this attribute
	 */
	public static final byte TYPE = 3;
	
	/**
	 * The textual name of this attribute
	 */
	public static final String NAME = "CHAP-Password";
	
	/**
	 * The data type for this attribute
	 */
    public static final int DATATYPE = 3;

    /**
     * Attribute's required length, not counting the first byte
     */
    private static final int MIN_LENGTH = 16;
    
    /**
     * Creates an instatanse of this attribute class
     */
    public CHAPPassword() {
    }

	public String getName() {
		return NAME;
	}

	public byte getType() {
		return TYPE;
	}

	public boolean validate(RadiusPacketAttr radiusAttr) {
		// The first character is subtracted before comparing. The whole value must therefore be
		// exactly 17 characters: 17 - 1 = 16 passes, and 16 or 18 fail.
		if(radiusAttr.getStringValue().length()-1 == MIN_LENGTH)
			return true;
		
		return false;
	}

	public Object readValue(RadiusPacketAttr radiusAttr) {
		return radiusAttr.getStringValue();
	}
	
	public int getDataType() {
		return DATATYPE;
	}
}
