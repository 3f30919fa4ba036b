package cmg.services.performance;

import cmg.services.counter.Counter;

import java.util.Map;

/**
 * Add counter values to partial result
 * 
 */
class PlusValue extends NumericValue {

	public PlusValue(String aCounterName) {
		super(aCounterName);
	}

	/**
	 * @see cmg.services.performance.Value#evaluate(double, java.util.Map)
	 */
	public double evaluate(double aPartialResult, Map<String, Counter> aCounterMap) {
		// A missing counter adds 0.
		return getValue(aCounterMap) + aPartialResult;
	}

}
