package cmg.services.performance;

import cmg.services.counter.Counter;

import java.util.Map;

/**
 * Represents a Value in a PerformanceMBean.
 */
interface Value {

	/**
	 * Evaluates the Value.
	 * @param currValue the current value of the counter this Value is associated
	 * with.
	 * @param counters the current counters.
	 */
	public abstract double evaluate(double currValue, Map<String, Counter> counters);

}
