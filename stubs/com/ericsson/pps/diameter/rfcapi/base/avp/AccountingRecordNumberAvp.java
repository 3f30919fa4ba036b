// Stand-in for the Diameter stack's Accounting-Record-Number AVP (code 485), an Unsigned32/Enumerated AVP.
package com.ericsson.pps.diameter.rfcapi.base.avp;

import com.ericsson.pps.diameter.rfcapi.base.avp.avpdatatypes.Unsigned32;

public class AccountingRecordNumberAvp extends Unsigned32 {
	private static final long serialVersionUID = 1L;

	public static final int AVP_CODE = 485;

	public AccountingRecordNumberAvp() {
		super(AVP_CODE);
		setType(TYPE_UNSIGNED32);
	}

	public AccountingRecordNumberAvp(int value) {
		this();
		setValue(value);
	}

	public AccountingRecordNumberAvp(long value) {
		this();
		setValue(value);
	}
}
