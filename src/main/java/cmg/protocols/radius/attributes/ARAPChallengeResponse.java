package cmg.protocols.radius.attributes;

import cmg.protocols.radius.RadiusPacketAttr;

/**
 * Attribute 84, read and checked as a string; accepts any value of at least LENGTH characters, so
 * a longer value still passes.
 */
public final class ARAPChallengeResponse implements RadiusAttribute {

	/**
	 * The TYPE of this attribute
	 */
	public static final byte TYPE = 84;

	/**
	 * The textual name of this attribute
	 */
	public static final String NAME = "ARAP-Challenge-Response";

	/**
	 * The data type for this attribute
	 */
	public static final int DATATYPE = 3;

	/**
	 * Attribute's allowed minimal length
	 */
	private static final int LENGTH = 8;

	/**
	 * Creates an instatanse of this attribute class
	 */
	public ARAPChallengeResponse() {
	}

	public String getName() {
		return NAME;
	}

	public byte getType() {
		return TYPE;
	}

	public boolean validate(RadiusPacketAttr radiusAttr) {
		// The length is counted in String characters, so 8 characters pass and 7 fail.
		if(radiusAttr.getStringValue().length() >= LENGTH)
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
