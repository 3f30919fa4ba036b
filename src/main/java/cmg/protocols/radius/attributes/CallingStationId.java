package cmg.protocols.radius.attributes;

import cmg.protocols.radius.RadiusPacketAttr;

/**
 * Attribute 31, read as a string. Valid when not empty.
 */
public final class CallingStationId implements RadiusAttribute {

	/**
	 * The TYPE of this attribute
	 */
	public static final byte TYPE = 31;
	
	/**
	 * The textual name of this attribute
	 */
	public static final String NAME = "Calling-Station-Id";
	
	/**
	 * The data type for this attribute
	 */
	public static final int DATATYPE = 3;	

	
    /**
     * Creates an instatanse of this attribute class
     */
    public CallingStationId() {
    }

	public String getName() {
		return NAME;
	}

	public byte getType() {
		return TYPE;
	}

	public boolean validate(RadiusPacketAttr radiusAttr) {
		// Only the empty string fails; any single character passes.
		if(radiusAttr.getStringValue().length() >= 1)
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
