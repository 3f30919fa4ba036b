package cmg.protocols.radius.attributes;

import cmg.protocols.radius.RadiusPacketAttr;

/**
 * Attribute 46, the one type here read as a long, with data type 2. Every value is accepted.
 */
public final class AcctSessionTime implements RadiusAttribute {

	/**
	 * The TYPE of this attribute
	 */
	public static final byte TYPE = 46;
	
	/**
	 * The textual name of this attribute
	 */
	public static final String NAME = "Acct-Session-Time";
	
	/**
	 * The data type for this attribute
	 */
	public static final int DATATYPE = 2;
	
    
    /**
     * Creates an instatanse of this attribute class
     */
    public AcctSessionTime() {
    }

	public String getName() {
		return NAME;
	}

	public byte getType() {
		return TYPE;
	}

	public boolean validate(RadiusPacketAttr radiusAttr) {
		return true;
	}

	public Object readValue(RadiusPacketAttr radiusAttr) {
		// Returns a boxed Long rather than an Integer, so callers must cast to match.
		return radiusAttr.getLongValue();
	}

	public int getDataType() {
		return DATATYPE;
	}
}
