// Stand-in for the Diameter stack's Session-Id AVP (code 263), a text AVP.
package com.ericsson.pps.diameter.rfcapi.base.avp;

import com.ericsson.pps.diameter.rfcapi.base.avp.avpdatatypes.UTF8String;

public class SessionIdAvp extends UTF8String {
	private static final long serialVersionUID = 1L;

	public static final int AVP_CODE = 263;

	public SessionIdAvp() {
		super(AVP_CODE);
		setType(TYPE_UTF8STRING);
	}

	public SessionIdAvp(String value) {
		this();
		setData(value);
	}
}
