// Stand-in for the Diameter stack's Grouped AVP data type (RFC 6733 section 4.2/4.3): an AVP whose data is Grouped.
package com.ericsson.pps.diameter.rfcapi.base.avp.avpdatatypes;

import com.ericsson.pps.diameter.rfcapi.base.avp.Avp;
import com.ericsson.pps.diameter.rfcapi.base.avp.AvpDataException;

public class Grouped extends Avp {
	private static final long serialVersionUID = 1L;

	public Grouped() {
		setType(TYPE_GROUPED);
	}

	public Grouped(int code) {
		super(code);
		setType(TYPE_GROUPED);
	}

	public Grouped(int code, int vendorId) {
		this(code);
		setVendorId(vendorId);
	}

	public Grouped(Avp avp) {
		super(avp);
		setType(TYPE_GROUPED);
	}

	public java.util.List<Avp> getValue() throws AvpDataException {
		return getDataAsGroup();
	}
}
