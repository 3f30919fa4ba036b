package cmg.protocols.radius.attributes;

import cmg.protocols.radius.RadiusPacketAttr;

/**
 * Attribute 51, read as an int. Every value is accepted.
 */
public final class AcctLinkCount implements RadiusAttribute {

	/**
	 * The TYPE of this attribute
	 */
	public static final byte TYPE = 51;
	
	/**
	 * The textual name of this attribute
	 */
	public static final String NAME = "Acct-Link-Count";
	
	/**
	 * The data type for this attribute
	 */
	public static final int DATATYPE = 1;
	    
    /**
     * Creates an instatanse of this attribute class
     */
    public AcctLinkCount() {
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
