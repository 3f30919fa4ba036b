// Stand-in for the Diameter stack's Auth-Application-Id AVP (code 258), an Unsigned32/Enumerated AVP.
package com.ericsson.pps.diameter.rfcapi.base.avp;

import com.ericsson.pps.diameter.rfcapi.base.avp.avpdatatypes.Unsigned32;

public class AuthApplicationIdAvp extends Unsigned32 {
	private static final long serialVersionUID = 1L;

	public static final int AVP_CODE = 258;

	public AuthApplicationIdAvp() {
		super(AVP_CODE);
		setType(TYPE_UNSIGNED32);
	}

	public AuthApplicationIdAvp(int value) {
		this();
		setValue(value);
	}

	public AuthApplicationIdAvp(long value) {
		this();
		setValue(value);
	}
}
