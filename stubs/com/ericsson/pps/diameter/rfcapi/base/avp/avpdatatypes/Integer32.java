// Stand-in for the Diameter stack's Integer32 AVP data type (RFC 6733 section 4.2/4.3): an AVP whose data is Integer32.
package com.ericsson.pps.diameter.rfcapi.base.avp.avpdatatypes;

import com.ericsson.pps.diameter.rfcapi.base.avp.Avp;
import com.ericsson.pps.diameter.rfcapi.base.avp.AvpDataException;

public class Integer32 extends Avp {
	private static final long serialVersionUID = 1L;

	public Integer32() {
		setType(TYPE_INTEGER32);
	}

	public Integer32(int code) {
		super(code);
		setType(TYPE_INTEGER32);
	}

	public Integer32(int code, int vendorId) {
		this(code);
		setVendorId(vendorId);
	}

	public Integer32(Avp avp) {
		super(avp);
		setType(TYPE_INTEGER32);
	}

	public void setValue(int value) {
		setData(value);
	}

	public int getValue() throws AvpDataException {
		return getAsInt();
	}
}
