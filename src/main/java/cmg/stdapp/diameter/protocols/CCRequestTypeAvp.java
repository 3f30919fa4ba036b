/*
 * Models the CC-Request-Type AVP as an Integer32 whose code is fixed at 416, with named constants
 * for the four request kinds, a name accessor and a readable dump.
 */
package cmg.stdapp.diameter.protocols;

import com.ericsson.pps.diameter.rfcapi.base.avp.AvpDataException;
import com.ericsson.pps.diameter.rfcapi.base.avp.avpdatatypes.Integer32;

public class CCRequestTypeAvp extends Integer32 
{


	private static final long serialVersionUID = -2878554480788067895L;

	public static final String AVP_NAME = "CC-Request-Type";
    public static final int AVP_CODE = 416;
    
    /**
     * These are the request-kind values that callers pass to the int constructor; for example, new
     * CCRequestTypeAvp(TERMINATION_REQUEST) carries 3.
     */
    public static final int INITIAL_REQUEST = 1;
    public static final int UPDATE_REQUEST = 2;
    public static final int TERMINATION_REQUEST = 3;
    public static final int EVENT_REQUEST = 4;

    public CCRequestTypeAvp()
    {
		super(AVP_CODE);
	}
    
    public CCRequestTypeAvp(int value)
	{
		super(AVP_CODE);
		setValue(value);
	}


    public String getName()
    {
        return AVP_NAME;
    }
    
	/**
	 * Prints "[not set]" instead of throwing when getValue raises AvpDataException, so an unfilled
	 * AVP can still be logged.
	 */
	public String toString()
	{
		String retStr = "[not set]";
		try { int val = getValue(); 
			   retStr = Integer.toString(val); 
		} catch (AvpDataException e) {}
		return AVP_NAME + ": " + retStr + " - " + super.toString();
	}


}
