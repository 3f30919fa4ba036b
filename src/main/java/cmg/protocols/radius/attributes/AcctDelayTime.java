package cmg.protocols.radius.attributes;

import cmg.protocols.radius.RadiusPacketAttr;

/**
 * Attribute 41, read as an int. Every value is accepted.
 */
public final class AcctDelayTime implements RadiusAttribute {

	/**
	 * The TYPE of this attribute
	 */
	public static final byte TYPE = 41;
	
	/**
	 * The textual name of this attribute
	 */
	public static final String NAME = "Acct-Delay-Time";
	
	/**
	 * The data type for this attribute
	 */
	public static final int DATATYPE = 1;
	
    
    /**
     * Creates an instatanse of this attribute class
     */
    public AcctDelayTime() {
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
