// Stand-in for the Diameter stack's UTF8String AVP data type (RFC 6733 section 4.2/4.3): an AVP whose data is UTF8String.
package com.ericsson.pps.diameter.rfcapi.base.avp.avpdatatypes;

import com.ericsson.pps.diameter.rfcapi.base.avp.Avp;
import com.ericsson.pps.diameter.rfcapi.base.avp.AvpDataException;

public class UTF8String extends Avp {
	private static final long serialVersionUID = 1L;

	public UTF8String() {
		setType(TYPE_UTF8STRING);
	}

	public UTF8String(int code) {
		super(code);
		setType(TYPE_UTF8STRING);
	}

	public UTF8String(int code, int vendorId) {
		this(code);
		setVendorId(vendorId);
	}

	public UTF8String(Avp avp) {
		super(avp);
		setType(TYPE_UTF8STRING);
	}

	public void setValue(String value) {
		setData(value);
	}

	public String getValue() throws AvpDataException {
		return getAsUTF8String();
	}
}
