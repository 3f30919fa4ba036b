// Stand-in for the Diameter stack's Origin-State-Id AVP (code 278), an Unsigned32/Enumerated AVP.
package com.ericsson.pps.diameter.rfcapi.base.avp;

import com.ericsson.pps.diameter.rfcapi.base.avp.avpdatatypes.Unsigned32;

public class OriginStateIdAvp extends Unsigned32 {
	private static final long serialVersionUID = 1L;

	public static final int AVP_CODE = 278;

	public OriginStateIdAvp() {
		super(AVP_CODE);
		setType(TYPE_UNSIGNED32);
	}

	public OriginStateIdAvp(int value) {
		this();
		setValue(value);
	}

	public OriginStateIdAvp(long value) {
		this();
		setValue(value);
	}
}
