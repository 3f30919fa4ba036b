// Stand-in for the Diameter stack's Acct-Interim-Interval AVP (code 85), an Unsigned32/Enumerated AVP.
package com.ericsson.pps.diameter.rfcapi.base.avp;

import com.ericsson.pps.diameter.rfcapi.base.avp.avpdatatypes.Unsigned32;

public class AcctInterimIntervalAvp extends Unsigned32 {
	private static final long serialVersionUID = 1L;

	public static final int AVP_CODE = 85;

	public AcctInterimIntervalAvp() {
		super(AVP_CODE);
		setType(TYPE_UNSIGNED32);
	}

	public AcctInterimIntervalAvp(int value) {
		this();
		setValue(value);
	}

	public AcctInterimIntervalAvp(long value) {
		this();
		setValue(value);
	}
}
