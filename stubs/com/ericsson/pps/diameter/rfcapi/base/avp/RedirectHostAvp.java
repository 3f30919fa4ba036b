// Stand-in for the Diameter stack's Redirect-Host AVP (code 292), a DiameterURI AVP; the value must be a valid
// Diameter URI.
package com.ericsson.pps.diameter.rfcapi.base.avp;

import com.ericsson.pps.diameter.rfcapi.base.avp.avpdatatypes.DiameterUri;
import com.ericsson.pps.diameter.rfcapi.base.avp.avpdatatypes.UTF8String;

public class RedirectHostAvp extends UTF8String {
	private static final long serialVersionUID = 1L;

	public static final int AVP_CODE = 292;

	public RedirectHostAvp() {
		super(AVP_CODE);
		setType(TYPE_DIAMETERURI);
	}

	public RedirectHostAvp(String uri) throws AvpDataException {
		this();
		try {
			new DiameterUri(uri);
		} catch (Exception e) {
			throw new AvpDataException("Not a Diameter URI: " + uri + " (" + e.getMessage() + ")");
		}
		setData(uri);
	}
}
