// Stand-in for the rating engine's decimal type: a BigDecimal amount.
package com.ericsson.ere.math;

import java.math.BigDecimal;

public class RatingDecimal {

	private final BigDecimal value;

	public RatingDecimal(Double value) {
		this.value = BigDecimal.valueOf(value.doubleValue());
	}

	public RatingDecimal(BigDecimal value) {
		this.value = value;
	}

	public BigDecimal bigDecimalValue() {
		return value;
	}

	public double doubleValue() {
		return value.doubleValue();
	}

	@Override
	public String toString() {
		return value.toPlainString();
	}
}
