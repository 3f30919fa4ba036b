// Stand-in for the Diameter SCAP API's Unit-Value: Value-Digits and Exponent, worth digits * 10^exponent.
package com.ericsson.pps.diameter.api.scap;

import com.ericsson.pps.diameter.api.base.Avp;
import com.ericsson.pps.diameter.api.base.AvpDataException;

import java.math.BigDecimal;
import java.util.List;

public class UnitValue {
	private final long valueDigits;
	private final int exponent;

	public UnitValue(long valueDigits, int exponent) {
		this.valueDigits = valueDigits;
		this.exponent = exponent;
	}

	/** Reads a Unit-Value AVP (Value-Digits, then an optional Exponent). */
	@SuppressWarnings("unchecked")
	public UnitValue(Avp unitValue) throws AvpDataException {
		List<Avp> sub = unitValue.getDataAsGroup();
		Avp digits = ScapAvps.find(sub, ScapAvps.VALUE_DIGITS);
		Avp exp = ScapAvps.find(sub, ScapAvps.EXPONENT);
		if (digits == null)
			throw new AvpDataException("Unit-Value without Value-Digits");
		valueDigits = digits.getAsLong();
		exponent = exp == null ? 0 : exp.getAsInt();
	}

	public double getAsDouble() {
		return BigDecimal.valueOf(valueDigits).scaleByPowerOfTen(exponent).doubleValue();
	}
}
