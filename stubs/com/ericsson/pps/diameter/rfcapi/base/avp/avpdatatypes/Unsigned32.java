// Stand-in for the Diameter stack's Unsigned32 AVP data type (RFC 6733 section 4.2/4.3): an AVP whose data is Unsigned32.
package com.ericsson.pps.diameter.rfcapi.base.avp.avpdatatypes;

import com.ericsson.pps.diameter.rfcapi.base.avp.Avp;
import com.ericsson.pps.diameter.rfcapi.base.avp.AvpDataException;

public class Unsigned32 extends Avp {
	private static final long serialVersionUID = 1L;

	public Unsigned32() {
		setType(TYPE_UNSIGNED32);
	}

	public Unsigned32(int code) {
		super(code);
		setType(TYPE_UNSIGNED32);
	}

	public Unsigned32(int code, int vendorId) {
		this(code);
		setVendorId(vendorId);
	}

	public Unsigned32(Avp avp) {
		super(avp);
		setType(TYPE_UNSIGNED32);
	}

	public void setValue(int value) {
		setData(value);
	}

	public void setValue(long value) {
		setData((int) value);
	}

	public long getValue() throws AvpDataException {
		return getAsUint();
	}
}
