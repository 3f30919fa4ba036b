/*
 * Describes the RADIUS attribute with type code 49, named Acct-Terminate-Cause, whose value is an
 * integer cause from 1 to 18. validate reads the packet attribute's int value and accepts it only
 * within that range, while readValue returns the same int without checking it.
 */
package cmg.protocols.radius.attributes;

import cmg.protocols.radius.RadiusPacketAttr;

public final class AcctTerminateCause implements RadiusAttribute {

	/**
	 * The TYPE of this attribute
	 */
	public static final byte TYPE = 49;
	
	/**
	 * The textual name of this attribute
	 */
	public static final String NAME = "Acct-Terminate-Cause";
	
	/**
	 * The data type for this attribute
	 */
	public static final int DATATYPE = 1;	

	/**
	 * The allowed values
	 */
	public static final int	CAUSE_USER_REQUEST				=  1;
	public static final int CAUSE_LOST_CARRIER				=  2;
	public static final int	CAUSE_LOST_SERVICE				=  3;
	public static final int CAUSE_IDLE_TIMEOUT				=  4;
	public static final int CAUSE_SESSION_TIMEOUT			=  5;
	public static final int CAUSE_ADMIN_RESET				=  6;
	public static final int CAUSE_ADMIN_REBOOT				=  7;
	public static final int CAUSE_PORT_ERROR				=  8;
	public static final int CAUSE_NAS_ERROR 				=  9;
	public static final int CAUSE_NAS_REQUEST				=  10;
	public static final int CAUSE_NAS_REBOOT				=  11;
	public static final int CAUSE_PORT_UNNEEDED				=  12;
	public static final int CAUSE_PORT_PREEMTED				=  13;
	public static final int CAUSE_PORT_SUSPENDED			=  14;
	public static final int CAUSE_SERVICE_UNAVAILABLE		=  15;
	public static final int CAUSE_CALLBACK					=  16;
	public static final int CAUSE_USER_ERROR				=  17;
	public static final int CAUSE_HOST_REQUEST				=  18;	
	
    /**
     * Creates an instatanse of this attribute class
     */
    public AcctTerminateCause() {
    }

	public String getName() {
		return NAME;
	}

	public byte getType() {
		return TYPE;
	}

	public boolean validate(RadiusPacketAttr radiusAttr) {
		int key = radiusAttr.getIntValue();
		// The bounds are the literals 1 and 18, matching CAUSE_USER_REQUEST and
		// CAUSE_HOST_REQUEST, so 0 or 19 fail and 18 passes. Adding a cause constant above 18
		// requires raising this upper bound too.
		if( key >= 1 && key <= 18)
			return true;
		
		return false;
	}

	public Object readValue(RadiusPacketAttr radiusAttr) {
		// The int is autoboxed to Integer, and a value that validate rejects, such as 0, is still
		// returned here.
		return radiusAttr.getIntValue();
	}

	public int getDataType() {
		return DATATYPE;
	}
}
