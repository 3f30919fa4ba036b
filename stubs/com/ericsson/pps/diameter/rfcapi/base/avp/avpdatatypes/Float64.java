// Stand-in for the Diameter stack's Float64 AVP data type (RFC 6733 section 4.2/4.3): an AVP whose data is Float64.
package com.ericsson.pps.diameter.rfcapi.base.avp.avpdatatypes;

import com.ericsson.pps.diameter.rfcapi.base.avp.Avp;
import com.ericsson.pps.diameter.rfcapi.base.avp.AvpDataException;

public class Float64 extends Avp {
	private static final long serialVersionUID = 1L;

	public Float64() {
		setType(TYPE_FLOAT64);
	}

	public Float64(int code) {
		super(code);
		setType(TYPE_FLOAT64);
	}

	public Float64(int code, int vendorId) {
		this(code);
		setVendorId(vendorId);
	}

	public Float64(Avp avp) {
		super(avp);
		setType(TYPE_FLOAT64);
	}

	public void setValue(double value) {
		setData(value);
	}

	public double getValue() throws AvpDataException {
		return getAsDouble();
	}
}
