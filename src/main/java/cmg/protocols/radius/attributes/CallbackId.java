package cmg.protocols.radius.attributes;

import cmg.protocols.radius.RadiusPacketAttr;

/**
 * Attribute 20, read as a string. Valid when not empty.
 */
public final class CallbackId implements RadiusAttribute {

	/**
	 * The TYPE of this attribute
	 */
	public static final byte TYPE = 20;
	
	/**
	 * The textual name of this attribute
	 */
	public static final String NAME = "Callback-Id";
	
	/**
	 * The data type for this attribute
	 */
	public static final int DATATYPE = 3;	

	
    /**
     * Creates an instatanse of this attribute class
     */
    public CallbackId() {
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
	
	@Override
	public String toString() {
		// The output has the form "Type: 20 -> Callback-Id".
		return "Type: "+TYPE+" -> "+NAME;
	}
}
