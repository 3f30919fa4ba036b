package cmg.services.performance;

/**
 * Calculate counter relation in percent
 * 
 */
class PercentageCalculation implements Calculate {
	
    /**
     * Related calculate identifier
     */
    public static final String CALC_TYPE = "CALC_PERC";

	/**
     * @see cmg.services.performance.Calculate#calculate(double[], double[])
     */
    public double calculate(double[] values, double[] bases) {
		// The result is values[0] as a percentage of values[1]. A zero or negative base yields 0.
		// Example: 5 / 20 gives 25.0.
		if (values[1] > 0) return ( values[0] / values[1]) * 100;
		return 0.0d;
	}

    /**
     * @see cmg.services.performance.Calculate#getPrecision()
     */
    public int getPrecision() {
		return 3;
	}
	
    /**
     * @see cmg.services.performance.Calculate#getUnit()
     */
    public String getUnit() {
		return " %";
	}

}
