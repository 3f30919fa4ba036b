// Stand-in for the rating engine's money type: an amount given as a decimal ("20.0") or as
// unscaled:scale[:currency] ("1000:2:GBP" is 10.00 GBP).
package ericsson.ere.datatype;

import java.math.BigDecimal;
import java.math.BigInteger;

public class MonetaryUnits {

	private final BigDecimal amount;

	private final String currencyCode;

	public MonetaryUnits(String value) {
		String[] parts = value.trim().split(":");
		if (parts.length >= 2) {
			amount = new BigDecimal(new BigInteger(parts[0].trim()), Integer.parseInt(parts[1].trim()));
			currencyCode = parts.length > 2 ? parts[2].trim() : null;
		} else {
			amount = new BigDecimal(parts[0]);
			currencyCode = null;
		}
	}

	public BigInteger getUnscaledValue() {
		return amount.unscaledValue();
	}

	public int getScale() {
		return amount.scale();
	}

	public String getCurrencyCode() {
		return currencyCode;
	}

	public BigDecimal getAmount() {
		return amount;
	}
}
