// Stand-in for the Diameter stack's Result-Code AVP (code 268), an Unsigned32/Enumerated AVP.
package com.ericsson.pps.diameter.rfcapi.base.avp;

import com.ericsson.pps.diameter.rfcapi.base.avp.avpdatatypes.Unsigned32;

public class ResultCodeAvp extends Unsigned32 {
	private static final long serialVersionUID = 1L;

	public static final int AVP_CODE = 268;

	public ResultCodeAvp() {
		super(AVP_CODE);
		setType(TYPE_UNSIGNED32);
	}

	public ResultCodeAvp(int value) {
		this();
		setValue(value);
	}

	public ResultCodeAvp(long value) {
		this();
		setValue(value);
	}
}
