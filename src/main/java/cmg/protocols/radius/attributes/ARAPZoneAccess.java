package cmg.protocols.radius.attributes;

import cmg.protocols.radius.RadiusPacketAttr;

/**
 * Attribute 72, read as an int. Only the three listed constants are valid values.
 */
public final class ARAPZoneAccess implements RadiusAttribute {

	/**
	 * The TYPE of this attribute
	 */
	public static final byte TYPE = 72;

	/**
	 * The textual name of this attribute
	 */
	public static final String NAME = "ARAP-Zone-Access";

	/**
	 * The data type for this attribute
	 */
	public static final int DATATYPE = 1;

	/**
	 * The allowed values
	 */
	public static final int DEFAULT_ZONE = 1;

	public static final int USE_ZONE_FILTER_INCLUSIVELY = 2;

	public static final int USE_ZONE_FILTER_EXCLUSIVELY = 4;

	/**
	 * Creates an instatanse of this attribute class
	 */
	public ARAPZoneAccess() {
	}

	public String getName() {
		return NAME;
	}

	public byte getType() {
		return TYPE;
	}

	public boolean validate(RadiusPacketAttr radiusAttr) {
		int value = radiusAttr.getIntValue();
		// Any value other than 1, 2 or 4, such as 0 or 3, fails validation. A new allowed value must be
		// declared and also added to this test.
		if(value == DEFAULT_ZONE || value == USE_ZONE_FILTER_INCLUSIVELY || value == USE_ZONE_FILTER_EXCLUSIVELY)
			return true;
		return false;
	}

	public Object readValue(RadiusPacketAttr radiusAttr) {
		return radiusAttr.getIntValue();
	}

	public int getDataType() {
		return DATATYPE;
	}
}
