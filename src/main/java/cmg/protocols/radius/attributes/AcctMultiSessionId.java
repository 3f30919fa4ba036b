package cmg.protocols.radius.attributes;

import cmg.protocols.radius.RadiusPacketAttr;

/**
 * Attribute 50, read as a string. Every value is accepted.
 */
public final class AcctMultiSessionId implements RadiusAttribute {

	/**
	 * The TYPE of this attribute
	 */
	public static final byte TYPE = 50;

	/**
	 * The textual name of this attribute
	 */
	public static final String NAME = "Acct-Multi-Session-Id";

	/**
	 * The data type for this attribute
	 */
	public static final int DATATYPE = 3;

	/**
	 * Creates an instatanse of this attribute class
	 */
	public AcctMultiSessionId() {
	}

	public String getName() {
		return NAME;
	}

	public byte getType() {
		return TYPE;
	}

	public boolean validate(RadiusPacketAttr radiusAttr) {
		// No length check is made, so an empty string is valid too.
		return true;
	}

	public Object readValue(RadiusPacketAttr radiusAttr) {
		return radiusAttr.getStringValue();
	}

	public int getDataType() {
		return DATATYPE;
	}
	
	@Override
	public String toString() {
		// The output has the form "Type: 50 -> Acct-Multi-Session-Id".
		return "Type: "+TYPE+" -> "+NAME;
	}
}
