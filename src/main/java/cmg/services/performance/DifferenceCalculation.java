/*
 * Reports how much the first argument has grown since the previous sample, with no decimals and no
 * unit.
 */
package cmg.services.performance;

class DifferenceCalculation implements Calculate {
	public static final String CALC_TYPE="CALC_DIFF";
	@Override
	public double calculate(double[] values, double[] lastValues) {
		// For current 150 and previous 120, the result is 30; only the first argument is used.
		return values[0]-lastValues[0];
	}

	@Override
	public int getPrecision() {
		return 0;
	}

	@Override
	public String getUnit() {
		return "";
	}

}
