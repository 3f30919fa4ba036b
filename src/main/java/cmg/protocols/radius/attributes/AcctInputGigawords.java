package cmg.protocols.radius.attributes;

import cmg.protocols.radius.RadiusPacketAttr;

/**
 * Attribute 52, read as an int. Every value is accepted.
 */
public final class AcctInputGigawords implements RadiusAttribute {

	/**
	 * The TYPE of this attribute
	 */
	public static final byte TYPE = 52;
	
	/**
	 * The textual name of this attribute
	 */
	public static final String NAME = "Acct-Input-Gigawords";
	
	/**
	 * The data type for this attribute
	 */
	public static final int DATATYPE = 1;
	    
    /**
     * Creates an instatanse of this attribute class
     */
    public AcctInputGigawords() {
    }

	public String getName() {
		return NAME;
	}

	public byte getType() {
		return TYPE;
	}

	public boolean validate(RadiusPacketAttr radiusAttr) {
		// No range check is made, so any int, including zero or negative, is valid.
		return true;
	}

	public Object readValue(RadiusPacketAttr radiusAttr) {
		return radiusAttr.getIntValue();
	}

	public int getDataType() {
		return DATATYPE;
	}
}
