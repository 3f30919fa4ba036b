// Stand-in for the Diameter stack's OctetString AVP data type (RFC 6733 section 4.2/4.3): an AVP whose data is OctetString.
package com.ericsson.pps.diameter.rfcapi.base.avp.avpdatatypes;

import com.ericsson.pps.diameter.rfcapi.base.avp.Avp;
import com.ericsson.pps.diameter.rfcapi.base.avp.AvpDataException;

public class OctetString extends Avp {
	private static final long serialVersionUID = 1L;

	public OctetString() {
		setType(TYPE_OCTETSTRING);
	}

	public OctetString(int code) {
		super(code);
		setType(TYPE_OCTETSTRING);
	}

	public OctetString(int code, int vendorId) {
		this(code);
		setVendorId(vendorId);
	}

	public OctetString(Avp avp) {
		super(avp);
		setType(TYPE_OCTETSTRING);
	}

	public byte[] getValue() {
		return getData();
	}
}
