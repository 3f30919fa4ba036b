package cmg.protocols.radius.attributes;

import cmg.protocols.radius.RadiusPacketAttr;

/**
 * Attribute 25, named "Class", read as a string. Valid when not empty.
 */
public final class ClassAttribute implements RadiusAttribute {

	/**
	 * The TYPE of this attribute
	 */
	public static final byte TYPE = 25;
	
	/**
	 * The textual name of this attribute
	 */
	public static final String NAME = "Class";
	
	/**
	 * The data type for this attribute
	 */
	public static final int DATATYPE = 3;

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
