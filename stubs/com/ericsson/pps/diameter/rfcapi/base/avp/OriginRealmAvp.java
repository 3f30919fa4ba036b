// Stand-in for the Diameter stack's Origin-Realm AVP (code 296), a text AVP.
package com.ericsson.pps.diameter.rfcapi.base.avp;

import com.ericsson.pps.diameter.rfcapi.base.avp.avpdatatypes.UTF8String;

public class OriginRealmAvp extends UTF8String {
	private static final long serialVersionUID = 1L;

	public static final int AVP_CODE = 296;

	public OriginRealmAvp() {
		super(AVP_CODE);
		setType(TYPE_DIAMETERIDENTITY);
	}

	public OriginRealmAvp(String value) {
		this();
		setData(value);
	}
}
