package cmg.services.performance;

import cmg.services.counter.Counter;

import java.util.Map;

/**
 * Subtract the counter value from the partial result
 * 
 */
class MinusValue extends NumericValue {

	public MinusValue(String aCounterName) {
		super(aCounterName);
	}
	
	/**
	 * @see cmg.services.performance.Value#evaluate(double, java.util.Map)
	 */
	public double evaluate(double aPartialResult, Map<String, Counter> aCounterMap) {
        // A missing counter counts as 0, so the partial result comes back unchanged.
        return aPartialResult - getValue(aCounterMap);
	}
}
