package cmg.protocols.radius.attributes;

import cmg.protocols.radius.RadiusPacketAttr;

/**
 * Attribute 45, read as an int. Only the three listed constants are valid.
 */
public final class AcctAuthentic implements RadiusAttribute {

	/**
	 * The TYPE of this attribute
	 */
	public static final byte TYPE = 45;
	
	/**
	 * The textual name of this attribute
	 */
	public static final String NAME = "Acct-Authentic";
	
	/**
	 * The data type for this attribute
	 */
	public static final int DATATYPE = 1;
	
	/**
	 * The allowed values
	 */
    public static final int RADIUS = 1;
    public static final int LOCAL = 2;
    public static final int REMOTE = 3;
    
    /**
     * Creates an instatanse of this attribute class
     */
    public AcctAuthentic() {
    }

	public String getName() {
		return NAME;
	}

	public byte getType() {
		return TYPE;
	}

	public boolean validate(RadiusPacketAttr radiusAttr) {
		int key = radiusAttr.getIntValue();
		// These literals match RADIUS, LOCAL and REMOTE. Changing a constant does not change this
		// test, so both must be kept in step.
		if(key == 1 || key == 2 || key == 3)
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
