// Stand-in for the Diameter SCAP API's CostInformation: a cost and its currency (ISO 4217 code).
package com.ericsson.pps.diameter.api.scap;

public class CostInformation {
	private final double cost;
	private final int currencyCode;

	public CostInformation(double cost, int currencyCode) {
		this.cost = cost;
		this.currencyCode = currencyCode;
	}

	public double getCost() {
		return cost;
	}

	public int getCurrencyCode() {
		return currencyCode;
	}

	@Override
	public String toString() {
		return "CostInformation[" + cost + "," + currencyCode + "]";
	}
}
