// Stand-in for the Diameter stack's Error-Message AVP (code 281), a text AVP.
package com.ericsson.pps.diameter.rfcapi.base.avp;

import com.ericsson.pps.diameter.rfcapi.base.avp.avpdatatypes.UTF8String;

public class ErrorMessageAvp extends UTF8String {
	private static final long serialVersionUID = 1L;

	public static final int AVP_CODE = 281;

	public ErrorMessageAvp() {
		super(AVP_CODE);
		setType(TYPE_UTF8STRING);
	}

	public ErrorMessageAvp(String value) {
		this();
		setData(value);
	}
}
