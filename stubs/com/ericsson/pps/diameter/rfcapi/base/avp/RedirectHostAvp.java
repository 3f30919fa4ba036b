// Stand-in for the Diameter stack's Redirect-Host AVP (code 292), a text AVP.
package com.ericsson.pps.diameter.rfcapi.base.avp;

import com.ericsson.pps.diameter.rfcapi.base.avp.avpdatatypes.UTF8String;

public class RedirectHostAvp extends UTF8String {
	private static final long serialVersionUID = 1L;

	public static final int AVP_CODE = 292;

	public RedirectHostAvp() {
		super(AVP_CODE);
		setType(TYPE_DIAMETERURI);
	}

	public RedirectHostAvp(String value) {
		this();
		setData(value);
	}
}
