/*
 * One column of CounterPrinter's output: a display name, a calculation and an ordered list of
 * argument expressions. calculateValue() evaluates each expression against the current counter
 * map, passes the values and the previous sample's values to the calculation, and then stores the
 * new values as the previous sample.
 */
package cmg.services.performance;

import cmg.services.counter.Counter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

class DynamicCounter {
	public String counterName;
	private List<List<Value>> calcArguments = new ArrayList<List<Value>>();
	/**
	 * Starts as zeros, so the first sample is compared with 0.
	 */
	public double[] lastValues = new double[]{0,0,0};
	public double value;
	public Calculate calculationType;

	public double calculateValue(Map<String, Counter> counters) {
		double[] values = new double[calcArguments.size()];
		for (int i = 0; i < calcArguments.size(); i++) {
			List<Value> calcArgument = calcArguments.get(i);
			double res = 0.0;
			for(Value argument:calcArgument){
				// Each expression is a fold starting at 0.0: every Value receives the running
				// total and returns the new one.
				res=argument.evaluate(res, counters);
			}
			values[i] = res;
		}
		double result = calculationType.calculate(values,lastValues);
		// Stores this sample so the next call can compare with it.
		lastValues = values;
		return result;
	}

	public void addCalcArgument(List<Value> value) {
		calcArguments.add(value);
	}
}
