package cmg.services.performance;

/**
 * Fallback "no calculation" figure method
 * 
 */
class NoneCalculation implements Calculate {

    /**
     * Calculation identifier
     */
    public static final String CALC_TYPE = "CALC_NONE";

    /**
     * @see cmg.services.performance.Calculate#calculate(double[], double[])
     */
    public double calculate(double[] values, double[] bases) {
        // Only the first value is passed through. The bases are ignored.
        return values[0];
    }

    /**
     * @see cmg.services.performance.Calculate#getPrecision()
     */
    public int getPrecision() {
        return 0;
    }

    /**
     * @see cmg.services.performance.Calculate#getUnit()
     */
    public String getUnit() {
        return "";
    }

}
