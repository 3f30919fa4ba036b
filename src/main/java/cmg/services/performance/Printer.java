package cmg.services.performance;

import cmg.services.ConfigurableNode;
import cmg.services.counter.Counter;

import java.util.List;
import java.util.Map;

/**
 * Helper class to publish counter data as a runnable component
 * 
 */
class Printer implements Runnable {

	/**
	 * Related counter formulars
	 */
    private List<DynamicCounter> definedCounters;
	
    /**
     * Active service
     */
	private ConfigurableNode cNode;
	
	/**
	 * Service role
	 */
	private String configName;
	
	/**
	 * Sample intervals
	 */
    private long time;
    
    /**
     * Service repeats
     */
    private long repeats;

    /**
     * Constructor
     * 
     * @param aDefinedCountersList formulars
     * @param aNode service
     * @param configurationId service role
     * @param delay sample interval
     * @param runs service repeats
     */
    public Printer(List<DynamicCounter> aDefinedCountersList, ConfigurableNode aNode, String configurationId, long delay, long runs) {
        definedCounters = aDefinedCountersList;
        configName = configurationId;
        time = delay;
        repeats = runs;
        cNode = aNode;
    }

    /**
     * @see java.lang.Runnable#run()
     */
    public void run() {
	    
        // Handle default counters
		Map<String, Counter> mainCounters = CounterPrinter.getCounters(cNode, configName);
		addSimulationCounters(mainCounters);
		CounterPrinter.calculate(mainCounters, definedCounters);
		boolean run = false;
		long ii = 0;
		// Zero or negative repeats means run forever
		if (repeats <= 0) run = true;
		while (run || ii < repeats) {
			if (!run) ii++;
			try {
				// time is in seconds. An interrupt is swallowed, so that iteration prints early.
				Thread.sleep(time * 1000);
			} catch (Exception ex) {
			}
			// Print default counters
			Map<String, Counter> newCounters = CounterPrinter.getCounters(cNode, configName);
			addSimulationCounters(newCounters);
			CounterPrinter.printCalculatedValues(CounterPrinter.calculate(newCounters, definedCounters), definedCounters);
		}
	}
    
    /**
     * Counter producer, currently adds no counters
     * 
     * @param simCounters source counters
     */
    private void addSimulationCounters(Map<String, Counter> simCounters) {
    }
}
