// Stand-in for the Diameter stack's Acct-Application-Id AVP (code 259), an Unsigned32/Enumerated AVP.
package com.ericsson.pps.diameter.rfcapi.base.avp;

import com.ericsson.pps.diameter.rfcapi.base.avp.avpdatatypes.Unsigned32;

public class AcctApplicationIdAvp extends Unsigned32 {
	private static final long serialVersionUID = 1L;

	public static final int AVP_CODE = 259;

	public AcctApplicationIdAvp() {
		super(AVP_CODE);
		setType(TYPE_UNSIGNED32);
	}

	public AcctApplicationIdAvp(int value) {
		this();
		setValue(value);
	}

	public AcctApplicationIdAvp(long value) {
		this();
		setValue(value);
	}
}
