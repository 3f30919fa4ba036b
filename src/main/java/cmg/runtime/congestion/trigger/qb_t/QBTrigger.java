/*
 * Watches the summed count of active transactions across all configurations and moves trigger
 * levels between an unraised list and a raised list, firing ABOVE_VALUE or BELOW_VALUE events as
 * they move. A sampler thread started by startup adds one reading per run and, on every 25th run,
 * compares the truncated average with each level's max and min. Manual raiseLevel and ceaseLevel
 * move levels by list index and fire the same events. tableModLock guards both lists, and each
 * method that reads or changes them holds it.
 */
package cmg.runtime.congestion.trigger.qb_t;

import cmg.component.ControllableThread;
import cmg.logging.LoggerFactory;
import cmg.runtime.congestion.event.TriggerEvent;
import cmg.runtime.congestion.model.TriggerLevel;
import cmg.runtime.congestion.trigger.AbstractTrigger;
import cmg.runtime.congestion.trigger.SamplingSchema;
import cmg.runtime.congestion.trigger.TriggerTypeInfo;
import cmg.services.ConfigurableNodeImpl;
import cmg.services.config.Configuration;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;
import java.util.logging.Logger;

/**
 * Ensures that the trigger activation contains a new thread for generating
 * events if necessary
 */
public class QBTrigger extends AbstractTrigger implements QBTriggerMBean {

	public static final String LOGGER_NAMESPACE = "module.Traffic Management.Queue Trigger";
	private final static Logger myLogger = LoggerFactory
			.createLogger(LOGGER_NAMESPACE);

	@Override
	public void validateTrigger(TriggerLevel uTl) throws IllegalArgumentException {
		// Bounds are compared as long values; equal max and min are accepted, and only a max below
		// the min is rejected.
		if (uTl.getMax().longValue() < uTl.getMin().longValue()) {
			throw new IllegalArgumentException(
					"TriggerLevel has wrong Max/Min bounderies. Max="
							+ uTl.getMax().longValue() + " Min="
							+ uTl.getMin().longValue());
		}
	}
	/**
	 * Sampling task started by startup; it reads and moves levels in triggerLevels while holding
	 * tableModLock.
	 */
	private final ControllableThread runnableContext = new CounterValueChecker();
	/**
	 * Unraised levels; the sampler raises from here when the average reaches a level's max.
	 */
	private final List<TriggerLevel> triggerLevels = new ArrayList<TriggerLevel>();
	/**
	 * Levels currently raised, whether raised by the sampler or manually.
	 */
	private final List<TriggerLevel> aboveValueTriggers = new ArrayList<TriggerLevel>();
	/**
	 * fireEvent is called while this lock is held, both by the manual methods and by the sampler.
	 */
	private final Lock tableModLock = new ReentrantLock();

	/**
	 * {@inheritDoc}
	 */
	@Override
	public Logger getLogger() {
		return myLogger;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void registerLevel(TriggerLevel uTl) {
		tableModLock.lock();
		try {
			triggerLevels.add(uTl);
		} finally {
			tableModLock.unlock();
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void unregisterLevel(TriggerLevel uTl) {
		tableModLock.lock();
		try {
			triggerLevels.remove(uTl);
			// A level may sit in either list, so it is removed from both; List.remove drops only
			// the first equal entry.
			aboveValueTriggers.remove(uTl);
		} finally {
			tableModLock.unlock();
		}
	}

	/**
	 * Manual raise by index into the unraised levels; the level is moved from triggerLevels to the
	 * raised list. A negative index is not range-checked.
	 */
	@Override
	public void raiseLevel(int pLev) {
		TriggerLevel vTl;

		tableModLock.lock();
		try {
			// Only the upper bound is checked.
			if (pLev < triggerLevels.size()) {
				vTl = triggerLevels.remove(pLev);

				if (vTl != null) {
					aboveValueTriggers.add(vTl);
					// No sampled value exists for a manual raise, so the level's max is reported
					// as the value.
					fireEvent(vTl, vTl.getMax().doubleValue(), TriggerEvent.EventCause.ABOVE_VALUE);
				}
			} else {
				this.getLogger().severe("Index " + pLev + " is out of range.");
			}
		} finally {
			tableModLock.unlock();
		}
	}

	/**
	 * Manual cease by index into the raised list; the level is appended to triggerLevels.
	 */
	@Override
	public void ceaseLevel(int pLev) {
		TriggerLevel vTl;

		tableModLock.lock();
		try {
			if (pLev < aboveValueTriggers.size()) {
				vTl = aboveValueTriggers.remove(pLev);

				if (vTl != null) {
					triggerLevels.add(vTl);
					// A manual cease reports the level's min as the value.
					fireEvent(vTl, vTl.getMin().doubleValue(), TriggerEvent.EventCause.BELOW_VALUE);
				}
			} else {
				this.getLogger().severe("Index " + pLev + " is out of range.");
			}
		} finally {
			tableModLock.unlock();
		}
	}

	@Override
	public String[] getTriggerLevels() {
		return null;
	}

	/**
	 * Counts both lists.
	 */
	@Override
	public int getLevels() {
		tableModLock.lock();
		try {
			// Raised and unraised levels together make up the total.
			return triggerLevels.size() + aboveValueTriggers.size();
		} finally {
			tableModLock.unlock();
		}
	}

	@Override
	public SamplingSchema getSamplingSchema() {
		return null;
	}

	@Override
	public TriggerTypeInfo getTriggerInfo() {
		return QBTriggerInfo.getInstance();
	}

	@Override
	public boolean isManageble() {
		return true;
	}

	@Override
	public void startup() {
		// Each call starts another thread over the same runnableContext instance, named by the
		// trigger info's short name.
		new Thread(runnableContext, QBTriggerInfo.getInstance().getNFQTriggerName()).start();
	}

	public double getLastSamplingValue() {
		return 0;
	}

	@Override
	public void localInitialise() throws Exception {
	}

	@Override
	public void pause() {
	}

	@Override
	public void resume() {
	}

	/**
	 * Inner class, so it works directly on the outer trigger's lists and lock.
	 */
	class CounterValueChecker extends ControllableThread {

		/**
		 * Running sum of readings since the last evaluation; times counts those readings.
		 */
		private long samplings;
		private int times;
		private int lastReadValue;

		public int getLastReadValue() {
			return this.lastReadValue;
		}

		/**
		 * Pauses the values task
		 */
		@Override
		public void pauseImpl() {
		}

		/**
		 * Samples the active transactions and fires level events on every 25th sample
		 */
		@Override
		public void runImpl() {

			long vAverage;
			// Without a configurations map the run records nothing, and times does not advance.
			if (ConfigurableNodeImpl.configurations == null)
				return;
			// The counts of all configurations are summed.
			Iterator vJPit = ConfigurableNodeImpl.configurations.values().iterator();
			int vSum = 0;
			while (vJPit.hasNext()) {
				vSum += ((Configuration) vJPit.next()).getRuntimeEngine().getTransactionHandler().getActiveTransactions();
			}
			lastReadValue = vSum;


			samplings += lastReadValue;
			times++;

			// Example: 25 readings summing to 249 give 249 / 25 = 9 by integer division, so a
			// level with max 10 stays unraised.
			if (times == 25) {
				vAverage = samplings / (long) times;

				tableModLock.lock();
				try {
				Iterator vItlvl = triggerLevels.iterator();
				TriggerLevel tl;

				while (vItlvl.hasNext()) {
					tl = (TriggerLevel) vItlvl.next();

					// Raising uses >= max; removal goes through the iterator so the list can
					// shrink during the loop.
					if (vAverage >= tl.getMax().longValue()) {
						fireEvent(tl, vAverage, TriggerEvent.EventCause.ABOVE_VALUE);
						QBTrigger.this.aboveValueTriggers.add(tl);
						vItlvl.remove();
					}
				}

				vItlvl = QBTrigger.this.aboveValueTriggers.iterator();
				TriggerLevel vTl;

				while (vItlvl.hasNext()) {
					vTl = (TriggerLevel) vItlvl.next();

					// Levels raised in the loop above are also checked here; a level with min =
					// max = 5 and an average of 5 is raised and then ceased in the same pass.
					if (vAverage <= vTl.getMin().longValue()) {
						fireEvent(vTl, vAverage, TriggerEvent.EventCause.BELOW_VALUE);
						triggerLevels.add(vTl);
						vItlvl.remove();
					}
				}
				} finally {
					tableModLock.unlock();
				}
				// Both counters are reset so each evaluation covers a fresh window of 25 readings.
				times = 0;
				samplings = 0L;

			}
		}

		@Override
		public long getRunDelay() {
			// Delay between runs, reported to ControllableThread.
			return 20;
		}
	}
}
