// Stand-in for the Diameter SCAP API's service unit: a unit type (3 = money, which carries a currency code),
// a value and a currency code (-1 when none).
package com.ericsson.pps.diameter.api.scap;

public class Unit {
	private final int unitType;
	private final double unitValue;
	private final int currencyCode;

	public Unit(int unitType, double unitValue) {
		this(unitType, unitValue, -1);
	}

	public Unit(int unitType, double unitValue, int currencyCode) {
		this.unitType = unitType;
		this.unitValue = unitValue;
		this.currencyCode = currencyCode;
	}

	public int getUnitType() {
		return unitType;
	}

	public double getUnitValue() {
		return unitValue;
	}

	public int getCurrencyCode() {
		return currencyCode;
	}

	@Override
	public String toString() {
		return "Unit[" + unitType + "," + unitValue + "," + currencyCode + "]";
	}
}
