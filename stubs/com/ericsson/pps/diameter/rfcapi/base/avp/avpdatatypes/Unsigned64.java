// Stand-in for the Diameter stack's Unsigned64 AVP data type (RFC 6733 section 4.2/4.3): an AVP whose data is Unsigned64.
package com.ericsson.pps.diameter.rfcapi.base.avp.avpdatatypes;

import com.ericsson.pps.diameter.rfcapi.base.avp.Avp;
import com.ericsson.pps.diameter.rfcapi.base.avp.AvpDataException;

public class Unsigned64 extends Avp {
	private static final long serialVersionUID = 1L;

	public Unsigned64() {
		setType(TYPE_UNSIGNED64);
	}

	public Unsigned64(int code) {
		super(code);
		setType(TYPE_UNSIGNED64);
	}

	public Unsigned64(int code, int vendorId) {
		this(code);
		setVendorId(vendorId);
	}

	public Unsigned64(Avp avp) {
		super(avp);
		setType(TYPE_UNSIGNED64);
	}

	public void setValue(long value) {
		setData(value);
	}

	public void setValue(java.math.BigInteger value) {
		setData(value.longValue());
	}

	public java.math.BigInteger getValue() throws AvpDataException {
		return getAsUlong();
	}
}
