// Stand-in for the Diameter stack's Accounting-Record-Type AVP (code 480), an Unsigned32/Enumerated AVP.
package com.ericsson.pps.diameter.rfcapi.base.avp;

import com.ericsson.pps.diameter.rfcapi.base.avp.avpdatatypes.Unsigned32;

public class AccountingRecordTypeAvp extends Unsigned32 {
	private static final long serialVersionUID = 1L;

	public static final int AVP_CODE = 480;

	public AccountingRecordTypeAvp() {
		super(AVP_CODE);
		setType(TYPE_ENUMERATED);
	}

	public AccountingRecordTypeAvp(int value) {
		this();
		setValue(value);
	}

	public AccountingRecordTypeAvp(long value) {
		this();
		setValue(value);
	}
}
