/*
 * Counter-based trigger built on the OT trigger. For each level, it reads the differential value
 * of a named counter in a named configuration and keeps the most recent readings in a sliding
 * window for that level. The window size and sampling interval come from the server trigger
 * profile when the object is built, with fallback values if that lookup throws RemoteException.
 * The level tables, the samplings map and the table lock are inherited from the superclass.
 */
package cmg.runtime.congestion.trigger.cb_t;

import cmg.logging.LoggerFactory;
import cmg.runtime.congestion.model.Argument;
import cmg.runtime.congestion.model.TriggerLevel;
import cmg.runtime.congestion.trigger.SamplingSchema;
import cmg.runtime.congestion.trigger.SamplingSchemaImpl;
import cmg.runtime.congestion.trigger.TriggerTypeInfo;
import cmg.runtime.congestion.trigger.ot_t.OTTrigger;
import cmg.services.Services;
import cmg.services.config.ServerTriggerProfile;
import cmg.services.counter.Counter;
import cmg.services.counter.CounterHandler;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.logging.Logger;

/**
 * This class is an implementation of the counter trigger
 * solution.
 * 
 *
 */
public class CounterTrigger extends OTTrigger implements CounterTriggerMBean {
	
	/**
	 * Namespace for counter triggers
	 */
	public static final String LOGGER_NAMESPACE = "module.Traffic Management.Counter Trigger";

	private static final Logger myLogger = LoggerFactory.createLogger(LOGGER_NAMESPACE);
	
	/**
	 * Static, so every construction overwrites the schema shared by all instances.
	 */
	private static SamplingSchema SAMPLING_SCHEMA;
	
	/**
	 * Creates a new counter trigger and sets up the sampling schema
	 * from the server trigger profile.
	 * 
	 */
	public CounterTrigger(){
		super();
		try {
			ServerTriggerProfile stp = (ServerTriggerProfile)Services.getLocalNode().getSystemComponent().getSystemSettings().getProfile(ServerTriggerProfile.class);
			int interval = stp.samplingInterval.getIntValue();
			int windowsize = stp.windowSize.getIntValue();
			
			// The int interval is widened to long; for example, a profile interval of 500 and
			// window 10 give a 10-sample window taken every 500 ms.
			SAMPLING_SCHEMA = new SamplingSchemaImpl(windowsize, interval * 1L);
		} catch (RemoteException e) {
			getLogger().severe("Unable to retrieve parameters for sampling schema, using defaults.");
			// Fallback: a window of 60 samples with a 1000 ms interval.
			SAMPLING_SCHEMA = new SamplingSchemaImpl(60, 1000);
		}
		
	}

	@Override
	public void localInitialise() throws Exception {
		super.localInitialise();
	}
	
	@Override
	public Logger getLogger() {
		return myLogger;
	}

	@Override
	public void validateTrigger(TriggerLevel level)
			throws IllegalArgumentException {
				// Compares the bounds as longs, so fractional parts are dropped; equal Max and Min
				// are accepted.
				if(level.getMax().longValue() < level.getMin().longValue()){
		            throw new IllegalArgumentException("TriggerLevel has wrong Max/Min bounderies. Max="+level.getMax().longValue()+" Min="+level.getMin().longValue());			
				}
	}

	@Override
	public SamplingSchema getSamplingSchema() {
		return SAMPLING_SCHEMA;
	}

	@Override
	public TriggerTypeInfo getTriggerInfo() {
		return CounterTriggerInfo.getInstance();
	}

	@Override
	public boolean isManageble() {
		return true;
	}

	@Override
	public List<String> getCounterNames() {

		// Holds the superclass's table lock while reading both level tables so they do not change
		// mid-iteration. The counter name argument is collected from every level in both tables,
		// so a counter used by several levels appears once per level.
		getTableModLock().lock();

		List<String> countersConfig = new ArrayList<String>();

		for (TriggerLevel level : this.getAboveValueTriggerLevelTable()) {
			for (Argument arg : level.getArgument()) {
				if (arg.getName().equals(
						CounterTriggerInfo.COUNTER_NAME)) {
					countersConfig.add(arg.getValue());
				}
			}
		}

		for (TriggerLevel level : this.getTriggerLevelTable()) {
			for (Argument arg : level.getArgument()) {
				if (arg.getName().equals(
						CounterTriggerInfo.COUNTER_NAME)) {
					countersConfig.add(arg.getValue());
				}
			}
		}

		getTableModLock().unlock();

		return countersConfig;
	}

	@Override
	protected void sample(TriggerLevel level) {
		/*
		 * Name of the counter and configuration 
		 */
		String counterName = "";
		String configName = "";

		for (Argument arg : level.getArgument()) {
			if (arg.getName().equals(
					CounterTriggerInfo.COUNTER_NAME)) {
				counterName = arg.getValue();
			} else if (arg.getName().equals(CounterTriggerInfo.ASSOCIATED_CONF_ARGUMENT)) {
				configName = arg.getValue();
			}
		}

		// Levels lacking either the counter name or the configuration argument are skipped
		// silently, because both names start as the empty string.
		if (configName.length() > 0 && counterName.length() > 0) {

			/*
			 * Find the counter to sample:
			 */
			Counter counter = CounterHandler.getInstance().getCounter(
					configName, counterName);
			if (counter != null) {

				long value = counter.getDifferentialValue();

				LinkedList<Long> sampling = this.getSamplings().get(level);
				
				if(sampling == null){
					sampling = new LinkedList<Long>();
					this.getSamplings().put(level, sampling);
				}
				
				// Once the window is full, the oldest reading is dropped before appending, which
				// keeps the list at the window size; for example, with size 3 holding [4,7,9], a
				// new reading of 5 gives [7,9,5].
				if (sampling.size() == getSamplingSchema().getWindowSize()) {
					sampling.removeFirst();
				}

				sampling.addLast(value);

			} else {
				getLogger().severe(
						"Cannot find the counter called " + counterName
								+ " in the " + configName + " configuration.");
			}
		}
	}
}
