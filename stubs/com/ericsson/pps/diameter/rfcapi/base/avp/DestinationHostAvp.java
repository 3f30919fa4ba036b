// Stand-in for the Diameter stack's Destination-Host AVP (code 293), a text AVP.
package com.ericsson.pps.diameter.rfcapi.base.avp;

import com.ericsson.pps.diameter.rfcapi.base.avp.avpdatatypes.UTF8String;

public class DestinationHostAvp extends UTF8String {
	private static final long serialVersionUID = 1L;

	public static final int AVP_CODE = 293;

	public DestinationHostAvp() {
		super(AVP_CODE);
		setType(TYPE_DIAMETERIDENTITY);
	}

	public DestinationHostAvp(String value) {
		this();
		setData(value);
	}
}
