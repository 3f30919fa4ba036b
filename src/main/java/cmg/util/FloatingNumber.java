package cmg.util;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * A float split into a whole number and a power of ten: value = number * 10^exponent, e.g. 12.5
 * gives 125 and -1. The number keeps as many digits of the float's decimal form as fit in an int.
 */
public class FloatingNumber {

	private final int number;

	private final int exponent;

	public FloatingNumber(float value) {
		if (value == 0 || Float.isNaN(value) || Float.isInfinite(value)) {
			number = 0;
			exponent = 0;
			return;
		}
		// Float.toString gives the shortest decimal that reads back as the same float, so 0.1f
		// yields 1 and -1.
		BigDecimal d = new BigDecimal(Float.toString(value)).stripTrailingZeros();
		// Drops one digit at a time, rounding half up, until the digits fit in an int.
		while (d.unscaledValue().bitLength() > 31) {
			d = d.setScale(d.scale() - 1, RoundingMode.HALF_UP).stripTrailingZeros();
		}
		number = d.unscaledValue().intValue();
		exponent = -d.scale();
	}

	public int getNumber() {
		return number;
	}

	public int getExponent() {
		return exponent;
	}
}
