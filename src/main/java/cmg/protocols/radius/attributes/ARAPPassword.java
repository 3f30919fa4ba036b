package cmg.protocols.radius.attributes;

import cmg.protocols.radius.RadiusPacketAttr;

/**
 * Attribute 70, read as a string. Valid only at exactly LENGTH characters.
 */
public final class ARAPPassword implements RadiusAttribute {

	/**
	 * The TYPE of this attribute
	 */
	public static final byte TYPE = 70;

	/**
	 * The textual name of this attribute
	 */
	public static final String NAME = "ARAP-Password";

	/**
	 * The data type for this attribute
	 */
	public static final int DATATYPE = 3;

	/**
	 * Attribute's allowed length
	 */
	private static final int LENGTH = 16;

	/**
	 * Creates an instatanse of this attribute class
	 */
	public ARAPPassword() {
	}

	public String getName() {
		return NAME;
	}

	public byte getType() {
		return TYPE;
	}

	public boolean validate(RadiusPacketAttr radiusAttr) {
		// The check is exact: 15 or 17 characters fail, only 16 passes.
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
