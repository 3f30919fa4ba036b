package cmg.services.counter;

import cmg.component.jmx.Agent;
import cmg.services.Activity;
import cmg.services.performance.MeterStatisticsHolder;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Counter handler class
 * 
 */
public class CounterHandler implements Serializable{
	/**
	 * Process-wide registry of counters and meters; constructing it registers a monitoring bean
	 * and starts a timer that polls updaters every 2000 ms.
	 */
	private static final long serialVersionUID = -1081550179577906625L;
	private static CounterHandler ourInstance;
	/**
	 * Keys are activityId + "." + counterName.
	 */
	private final Map<String, Counter> counters = new HashMap<String, Counter>();
	private final Map<String, Map<String, Map<String, MeterStatisticsHolder>>>  meters = new HashMap<String, Map<String, Map<String, MeterStatisticsHolder>>>();
	private final static long COUNTER_UPDATER_INTERVAL = 2000;	
	/**
	 * The Timer thread lives for the lifetime of the singleton; it is never cancelled.
	 */
	private final Timer myStatsTimer = new Timer();
	private final List<CounterUpdaterTask> myStatsUpdaters = new ArrayList<CounterUpdaterTask>();
	private Counter counter= null;

		
	/**
	 * Get instance of counter handler
	 * 
	 * @return CounterHandler
	 */
	public synchronized static CounterHandler getInstance() {
		// Lazy creation guarded by the synchronized method so only one instance is built.
		if (ourInstance == null)
			ourInstance = new CounterHandler();
		return ourInstance;
	}

	private CounterHandler() {
		Agent.registerComponentMonitoring("Core:type=Loader,name=Counter Handler", new CounterMonitor());
		// Start the updater
		myStatsTimer.schedule(new StatsTask(), COUNTER_UPDATER_INTERVAL, COUNTER_UPDATER_INTERVAL);
	}

	/**
	 * Create counter in scope of current host
	 * 
	 * @param activity Activity
	 * @param counterName String
	 * @param counterType int
	 * @param valueType ValueType
	 * @param counterDefinition String
	 * 
	 * @return Counter
	 */
	public Counter createCounter(Activity activity, String counterName, int counterType, ValueType valueType, String counterDefinition) {
		// The counter name is prefixed with the system name, e.g. "sys1.hits", and the map key
		// becomes activityId + ".sys1.hits".
		return createCounter(activity.belongsTo(), getFQCounterName(activity, counterName), counterType, valueType, counterDefinition);
	}

	/**
	 * Get fully qualified counter name.
	 * @param activity Activity
	 * @param counterName String
	 * @return String
	 */
	private static String getFQCounterName(Activity activity, String counterName) {
		return activity.getSystem().getName() + "." + counterName;
	}

	/**
	 * Get name of counter
	 * 
	 * @param activityId String activity ID
	 * @param counterName String counter name
	 * @return String
	 */
	private String getCounterName(String activityId, String counterName) {
		return activityId + '.' + counterName;
	}

	/**
	 * Create counter in scope of current host
	 * 
	 * @param activityId String
	 * @param counterName String
	 * @param counterType int
	 * @param valueType ValueType
	 * @param counterDefinition String
	 * 
	 * @return Counter
	 */
	public synchronized Counter createCounter(String activityId, String counterName, int counterType, ValueType valueType, String counterDefinition) {		
		Counter counter = getCounter(activityId, counterName);

		// A placeholder null counter is replaced, while an existing real counter is returned
		// unchanged, ignoring the new type and definition.
		if(counter ==null || (counter.getType()&Counter.COUNTER_TYPE_NULL) == Counter.COUNTER_TYPE_NULL) {
			counter = new CounterImpl(activityId, counterName, counterType, valueType, counterDefinition);
			counters.put(getCounterName(activityId, counterName), counter);
		}

		return counter;
	}
	
	
	 /**
	 * Get Meter in scope of current host
	 * 
	 * @param owner
	 * @param group
	 * @param meterName 
	 * 
	 * @return MeterStatisticsHolder
	 */
	public MeterStatisticsHolder getMeter(String owner, String group, String meterName) {

		// Missing owner and group levels are created on demand, so this never returns null.
		Map<String, Map<String, MeterStatisticsHolder>> groupMap = meters.get(owner);
		if (groupMap == null) {
			groupMap = new HashMap<String, Map<String, MeterStatisticsHolder>>();
			meters.put(owner, groupMap);
		}

		Map<String, MeterStatisticsHolder> meterMap = groupMap.get(group);
		if (meterMap == null) {
			meterMap = new HashMap<String, MeterStatisticsHolder>();
			groupMap.put(group, meterMap);
		}

		MeterStatisticsHolder meter = meterMap.get(meterName);
		if (meter == null) {
			meter = new MeterStatisticsHolder(meterName, group, owner);
			meterMap.put(meterName, meter);
		}

		return meter;
	}
		
	
	/**
	 * Get Meter by owner in scope of current host
	 * 
	 * @param owner 
	 * 
	 * @return Map <String, Map<String, MeterStatisticsHolder>>
	 */
	public Map<String, Map<String, MeterStatisticsHolder>> getMetersByOwner(String owner){
		
		return meters.get(owner);
	}
	
	/**
	 * Get all meters in scope of current host
	 * 
	 * @return List<MeterStatisticsHolder>
	 */
	public List<MeterStatisticsHolder> getMeters(){
		List<MeterStatisticsHolder> meterStatisticsHolderList = new ArrayList<MeterStatisticsHolder>();
		
		for(Map<String, Map<String, MeterStatisticsHolder>> groupMap : meters.values()){			
			for(Map<String, MeterStatisticsHolder> meterMap : groupMap.values()){		
				meterStatisticsHolderList.addAll(meterMap.values());
			}
		}
		return meterStatisticsHolderList;
	}
	
	/**
	 * Delete Meter in scope of current host
	 * 
	 * @param owner
	 * @param group
	 * @param meterName 
	 * 
	 * @return void
	 */
	public void deleteMeter(String owner, String group, String meterName) {

		// Deleting from an unknown owner or group creates empty maps for it as a side effect.
		Map<String, Map<String, MeterStatisticsHolder>> groupMap = meters.get(owner);
		if (groupMap == null) {
			groupMap = new HashMap<String, Map<String, MeterStatisticsHolder>>();
			meters.put(owner, groupMap);
		}

		Map<String, MeterStatisticsHolder> meterMap = groupMap.get(group);
		if (meterMap == null) {
			meterMap = new HashMap<String, MeterStatisticsHolder>();
			groupMap.put(group, meterMap);
		}
		
		meterMap.remove(meterName);
	}

	/**
	 * Delete counter created in scope of current host
	 * 
	 * @param activityId String
	 * @param counterName String
	 */
	public synchronized void deleteCounter(String activityId, String counterName) {
		 counters.remove(getCounterName(activityId, counterName));
	}

	/**
	 * Get list of counters in scope of current host
	 * 
	 * @return List<Counter>
	 */
	public synchronized List<Counter> getCounters() {
		// Returns a copy so callers can iterate while counters change.
		return new ArrayList<Counter>(counters.values());
	}

	public synchronized List<Counter> fetchCounters() {
	  return new ArrayList<Counter>(counters.values());
	}
	
			
	public synchronized long getthroughputCounter(String activityId, String counterName, String counterDefinition, Map<String, String> counterArguments) {		
		
		long returnValue =0;
		
		try {
			 
			 // Any parse or evaluation failure leaves the value at 0.
			 returnValue = ThroughPutCounterExpressionParser.evalInfix(counterDefinition,counterName, counterArguments);
			
		} catch (Exception e) {
				
		}	
		
		counter =  createCounter(activityId, counterName, Counter.COUNTER_TYPE_THROUGHPUT, ValueType.PEG, "ThroughputCounter");	
		counter.setValue(returnValue);
		// Also stored under the bare counter name, in addition to the key used by createCounter.
		counters.put(counterName, counter);			
		
		
		return counter.getValue();
		
	}	

	/**
	 * Removes all the counters from the Handler
	 */
	public synchronized void removeAllCounters() {
		counters.clear();
	}
	
	/**
	 * Inserts a counter into the handler.
	 * 
	 * @param counter {@link Counter} to be inserted
	 */
	public synchronized void insertCounter(Counter counter) {
		counters.put(getCounterName(counter.getActivityId(), counter.getCounterName()), counter);
	}
		
	/**
	 * Get instance of counter in scope of current host if counter is not available it will return null counter instance  
	 * 
	 * @param activityId  String
	 * @param counterName String
	 * 
	 * @return Counter
	 */
	public synchronized Counter getCounter(String activityId, String counterName) {
		Counter counter = counters.get(getCounterName(activityId, counterName));
		// Never returns null; a missing counter yields a fresh placeholder that is not stored.
		return (null == counter) ? new NullCounterImpl(activityId, counterName) : counter;
	}
	
	public void monitorMe(CounterUpdaterTask updater) {
		// Guarded by the list itself because StatsTask iterates it from the timer thread.
		synchronized(myStatsUpdaters) {
			myStatsUpdaters.add(updater);
		}
	}

	public void stopMonitorMe(CounterUpdaterTask updater) {
		synchronized(myStatsUpdaters) {
			myStatsUpdaters.remove(updater);
		}
	}

	class StatsTask extends TimerTask {
		public void run() {
			//issue the counter check
			synchronized(myStatsUpdaters) {				
				// Runs every updater while holding the list lock, so registration waits until a
				// pass completes.
				for (Iterator iter = myStatsUpdaters.iterator(); iter.hasNext();) {
					CounterUpdaterTask element = (CounterUpdaterTask)iter.next();
					element.updateCounters();
				}
			}
		}

	}

}
