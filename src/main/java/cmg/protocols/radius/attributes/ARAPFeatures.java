package cmg.protocols.radius.attributes;

import cmg.protocols.radius.RadiusPacketAttr;

/**
 * Attribute 71, read as a string. Only a value of exactly LENGTH characters is valid.
 */
public final class ARAPFeatures implements RadiusAttribute {

	/**
	 * The TYPE of this attribute
	 */
	public static final byte TYPE = 71;

	/**
	 * The textual name of this attribute
	 */
	public static final String NAME = "ARAP-Features";

	/**
	 * The data type for this attribute
	 */
	public static final int DATATYPE = 3;

	/**
	 * Attribute's allowed length
	 */
	private static final int LENGTH = 14;

	/**
	 * Creates an instatanse of this attribute class
	 */
	public ARAPFeatures() {
	}

	public String getName() {
		return NAME;
	}

	public byte getType() {
		return TYPE;
	}

	public boolean validate(RadiusPacketAttr radiusAttr) {
		// The check is exact: 13 or 15 characters both fail, only 14 passes.
		if(radiusAttr.getStringValue().length() == LENGTH)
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
