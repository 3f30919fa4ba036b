// Stand-in for the rating engine's rating plan: a price per unit of the rated field.
package ericsson.ere.management;

import java.math.BigDecimal;

public class RatingPlan {

	private final String name;

	private final BigDecimal pricePerUnit;

	public RatingPlan(String name, BigDecimal pricePerUnit) {
		this.name = name;
		this.pricePerUnit = pricePerUnit;
	}

	public String getName() {
		return name;
	}

	public BigDecimal getPricePerUnit() {
		return pricePerUnit;
	}

	/**
	 * @param units the units asked for
	 * @param maxUnits the most units that may be rated, or a negative value for no limit
	 * @param maxCost the most the units may cost, or null for no limit
	 * @return the units rated: the units asked for, cut down to the limits
	 */
	public long ratedUnits(long units, long maxUnits, BigDecimal maxCost) {
		long rated = units;
		if (maxUnits >= 0 && rated > maxUnits) {
			rated = maxUnits;
		}
		if (maxCost != null && pricePerUnit.signum() > 0) {
			long affordable = maxCost.divide(pricePerUnit, 0, java.math.RoundingMode.FLOOR).longValue();
			if (rated > affordable) {
				rated = affordable;
			}
		}
		return rated;
	}

	/**
	 * @return the price of the units
	 */
	public BigDecimal cost(long units) {
		return pricePerUnit.multiply(BigDecimal.valueOf(units));
	}

	@Override
	public String toString() {
		return name;
	}
}
