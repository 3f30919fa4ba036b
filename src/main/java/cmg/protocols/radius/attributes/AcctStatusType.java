package cmg.protocols.radius.attributes;

import cmg.protocols.radius.RadiusPacketAttr;

/**
 * Attribute 40, read as an int and checked against a set of named status codes.
 */
public final class AcctStatusType implements RadiusAttribute {

	/**
	 * The TYPE of this attribute
	 */
	public static final byte TYPE = 40;
	
	/**
	 * The textual name of this attribute
	 */
	public static final String NAME = "Acct-Status-Type";
	
	/**
	 * The data type for this attribute
	 */
	public static final int DATATYPE = 1;
	
    
    /**
     * The allowed values
     */
    public static final int START			= 1;
    public static final int STOP 			= 2;
    public static final int INTERIM_UPDATE	= 3;
    public static final int ACCOUNTING_ON	= 7;
    public static final int ACCOUNTING_OFF	= 8;
    public static final int FAILED			= 15;

    /**
     * Creates an instatanse of this attribute class
     */
    public AcctStatusType() {
    }

	public String getName() {
		return NAME;
	}

	public byte getType() {
		return TYPE;
	}

	public boolean validate(RadiusPacketAttr radiusAttr) {
		int key = radiusAttr.getIntValue();
		// Only START, STOP, INTERIM_UPDATE, ACCOUNTING_ON, ACCOUNTING_OFF and FAILED pass.
		if(key == START || key == STOP || key == INTERIM_UPDATE
				|| key == ACCOUNTING_ON || key == ACCOUNTING_OFF || key == FAILED)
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
