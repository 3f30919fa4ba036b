/*
 * Models the Validity-Time AVP as an Unsigned32 whose code is fixed at 448. The int and long
 * constructors both store the value, and toString reports it by name.
 */
package cmg.stdapp.diameter.protocols;

import com.ericsson.pps.diameter.rfcapi.base.avp.AvpDataException;
import com.ericsson.pps.diameter.rfcapi.base.avp.avpdatatypes.Unsigned32;

public class ValidityTimeAvp extends Unsigned32 
{

	private static final long serialVersionUID = -8700287277400092610L;
	public static final String AVP_NAME = "Validity-Time";
    public static final int AVP_CODE = 448;

    public ValidityTimeAvp()
    {
		super(AVP_CODE);
	}

	public ValidityTimeAvp(int value)
	{
		super(AVP_CODE);
		setValue(value);
	}

	public ValidityTimeAvp(long value)
	{
		super(AVP_CODE);
		setValue(value);
	}

    public String getName()
    {
        return AVP_NAME;
    }
    
	/**
	 * A value that cannot be read shows as "[not set]" rather than throwing; a value of 30 prints
	 * "Validity-Time: 30 - " followed by the parent's text.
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
