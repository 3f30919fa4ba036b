// Stand-in for the Diameter stack's Float32 AVP data type (RFC 6733 section 4.2/4.3): an AVP whose data is Float32.
package com.ericsson.pps.diameter.rfcapi.base.avp.avpdatatypes;

import com.ericsson.pps.diameter.rfcapi.base.avp.Avp;
import com.ericsson.pps.diameter.rfcapi.base.avp.AvpDataException;

public class Float32 extends Avp {
	private static final long serialVersionUID = 1L;

	public Float32() {
		setType(TYPE_FLOAT32);
	}

	public Float32(int code) {
		super(code);
		setType(TYPE_FLOAT32);
	}

	public Float32(int code, int vendorId) {
		this(code);
		setVendorId(vendorId);
	}

	public Float32(Avp avp) {
		super(avp);
		setType(TYPE_FLOAT32);
	}

	public void setValue(float value) {
		setData(value);
	}

	public float getValue() throws AvpDataException {
		return getAsFloat();
	}
}
