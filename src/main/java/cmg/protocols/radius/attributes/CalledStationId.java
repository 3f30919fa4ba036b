package cmg.protocols.radius.attributes;

import cmg.protocols.radius.RadiusPacketAttr;

/**
 * Attribute 30, read as a string. Valid when not empty.
 */
public final class CalledStationId implements RadiusAttribute {

	/**
	 * The TYPE of this attribute
	 */
	public static final byte TYPE = 30;
	
	/**
	 * The textual name of this attribute
	 */
	public static final String NAME = "Called-Station-Id";
	
	/**
	 * The data type for this attribute
	 */
	public static final int DATATYPE = 3;	

	
    /**
     * Creates an instatanse of this attribute class
     */
    public CalledStationId() {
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
