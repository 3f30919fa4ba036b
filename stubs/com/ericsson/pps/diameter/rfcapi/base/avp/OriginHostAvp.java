// Stand-in for the Diameter stack's Origin-Host AVP (code 264), a text AVP.
package com.ericsson.pps.diameter.rfcapi.base.avp;

import com.ericsson.pps.diameter.rfcapi.base.avp.avpdatatypes.UTF8String;

public class OriginHostAvp extends UTF8String {
	private static final long serialVersionUID = 1L;

	public static final int AVP_CODE = 264;

	public OriginHostAvp() {
		super(AVP_CODE);
		setType(TYPE_DIAMETERIDENTITY);
	}

	public OriginHostAvp(String value) {
		this();
		setData(value);
	}
}
