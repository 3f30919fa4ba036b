// Stand-in for the Diameter stack's Destination-Realm AVP (code 283), a text AVP.
package com.ericsson.pps.diameter.rfcapi.base.avp;

import com.ericsson.pps.diameter.rfcapi.base.avp.avpdatatypes.UTF8String;

public class DestinationRealmAvp extends UTF8String {
	private static final long serialVersionUID = 1L;

	public static final int AVP_CODE = 283;

	public DestinationRealmAvp() {
		super(AVP_CODE);
		setType(TYPE_DIAMETERIDENTITY);
	}

	public DestinationRealmAvp(String value) {
		this();
		setData(value);
	}
}
