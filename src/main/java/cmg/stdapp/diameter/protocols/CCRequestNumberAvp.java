/*
 * Models the CC-Request-Number AVP as an Unsigned32 whose code every constructor fixes at 415,
 * with a name accessor and a readable dump.
 */
package cmg.stdapp.diameter.protocols;

import com.ericsson.pps.diameter.rfcapi.base.avp.AvpDataException;
import com.ericsson.pps.diameter.rfcapi.base.avp.avpdatatypes.Unsigned32;

public class CCRequestNumberAvp extends Unsigned32 
{
	
	private static final long serialVersionUID = 1986784647885307600L;
	
	public static final String AVP_NAME = "CC-Request-Number";
    public static final int AVP_CODE = 415;

    public CCRequestNumberAvp()
    {
		super(AVP_CODE);
	}

	public CCRequestNumberAvp(int value)
	{
		super(AVP_CODE);
		setValue(value);
	}

	public CCRequestNumberAvp(long value)
	{
		super(AVP_CODE);
		setValue(value);
	}

    public String getName()
    {
        return AVP_NAME;
    }
    
	/**
	 * If getValue throws AvpDataException, "[not set]" is printed instead, so printing an unfilled
	 * AVP never fails. A value of 3 prints "CC-Request-Number: 3 - " followed by the parent's
	 * text.
	 */
	public String toString()
	{
		String retStr = "[not set]";
		try { long val = getValue(); 
			   retStr = Long.toString(val); 
		} catch (AvpDataException e) {}
		return AVP_NAME + ": " + retStr + " - " + super.toString();
	}
}
