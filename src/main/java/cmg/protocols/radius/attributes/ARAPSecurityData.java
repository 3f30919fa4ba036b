package cmg.protocols.radius.attributes;

import cmg.protocols.radius.RadiusPacketAttr;

/**
 * Attribute 74, read as a string. Valid when not empty.
 */
public final class ARAPSecurityData implements RadiusAttribute {

	/**
	 * The TYPE of this attribute
	 */
	public static final byte TYPE = 74;

	/**
	 * The textual name of this attribute
	 */
	public static final String NAME = "ARAP-Security-Data";

	/**
	 * The data type for this attribute
	 */
	public static final int DATATYPE = 3;

	/**
	 * Attribute's allowed minimal length
	 */
	private static final int MIN_LENGTH = 1;

	/**
	 * Creates an instatanse of this attribute class
	 */
	public ARAPSecurityData() {
	}

	public String getName() {
		return NAME;
	}

	public byte getType() {
		return TYPE;
	}

	public boolean validate(RadiusPacketAttr radiusAttr) {
		// With MIN_LENGTH at 1, only the empty string fails; any single character passes.
		if(radiusAttr.getStringValue().length() >= MIN_LENGTH)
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
