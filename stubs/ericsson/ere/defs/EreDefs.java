// Stand-in for the rating engine's definitions helper: money strings to numbers.
package ericsson.ere.defs;

import ericsson.ere.datatype.MonetaryUnits;

public class EreDefs {

	/**
	 * @param value unscaled:scale[:currency] or a decimal
	 * @return the amount
	 */
	public static Double monetaryUnitStringToDouble(String value) {
		return Double.valueOf(new MonetaryUnits(value).getAmount().doubleValue());
	}
}
