package cmg.services.performance;

import cmg.services.counter.Counter;

import java.util.Map;

/**
 * Helper class to handle counter value instruction
 * 
 */
abstract class NumericValue implements Value {

    /**
     * Counter name basic ref
     */
	private String theCounterName;

	/**
	 * Constructor
	 * 
	 * @param aCounterName counter name
	 */
    public NumericValue(String aCounterName) {
		theCounterName = aCounterName;
	}

    /**
     * Counter name getter
     * 
     * @return counter name
     */
	public String getCounterName() {
		return theCounterName;
	}
	
	/**
	 * Grab addressed counter value
	 * 
	 * @param aCounterMap current counter map
	 * @return current counter value
	 */
	protected long getValue(Map<String, Counter> aCounterMap) {
        // An absent counter is logged to stdout and read as 0 rather than failing the formula.
        Counter counter = aCounterMap.get(getCounterName());
        if (counter != null) {
            return counter.getValue();
        }
        System.out.println("Counter : " + getCounterName() + " is missing!!!");
        return 0;
	}
}
