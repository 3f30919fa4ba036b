// Stand-in for the Diameter stack's Re-Auth-Request-Type AVP (code 285), an Unsigned32/Enumerated AVP.
package com.ericsson.pps.diameter.rfcapi.base.avp;

import com.ericsson.pps.diameter.rfcapi.base.avp.avpdatatypes.Unsigned32;

public class ReAuthRequestTypeAvp extends Unsigned32 {
	private static final long serialVersionUID = 1L;

	public static final int AVP_CODE = 285;

	public ReAuthRequestTypeAvp() {
		super(AVP_CODE);
		setType(TYPE_ENUMERATED);
	}

	public ReAuthRequestTypeAvp(int value) {
		this();
		setValue(value);
	}

	public ReAuthRequestTypeAvp(long value) {
		this();
		setValue(value);
	}
}
