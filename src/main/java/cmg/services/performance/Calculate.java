/*
 * Contract for one way of turning a counter's current argument values, and those from the previous
 * sample, into a printed number, with its decimal precision and unit.
 */
package cmg.services.performance;

interface Calculate {
	public double calculate(double[] value, double[] lastValues);
	public int getPrecision();
	public String getUnit();
}
