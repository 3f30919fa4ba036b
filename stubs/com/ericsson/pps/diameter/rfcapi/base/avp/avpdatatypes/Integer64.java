// Stand-in for the Diameter stack's Integer64 AVP data type (RFC 6733 section 4.2/4.3): an AVP whose data is Integer64.
package com.ericsson.pps.diameter.rfcapi.base.avp.avpdatatypes;

import com.ericsson.pps.diameter.rfcapi.base.avp.Avp;
import com.ericsson.pps.diameter.rfcapi.base.avp.AvpDataException;

public class Integer64 extends Avp {
	private static final long serialVersionUID = 1L;

	public Integer64() {
		setType(TYPE_INTEGER64);
	}

	public Integer64(int code) {
		super(code);
		setType(TYPE_INTEGER64);
	}

	public Integer64(int code, int vendorId) {
		this(code);
		setVendorId(vendorId);
	}

	public Integer64(Avp avp) {
		super(avp);
		setType(TYPE_INTEGER64);
	}

	public void setValue(long value) {
		setData(value);
	}

	public long getValue() throws AvpDataException {
		if (getDataLength() != 8)
			throw new AvpDataException("Integer64 AVP " + getAvpCode() + " has " + getDataLength() + " data octets");
		return getAsLong();
	}
}
