/*
 * Runs each transaction's work on a fixed thread pool instead of the calling thread. process
 * suspends the transaction, queues an ExecutorCommand, counts a REQUEST and returns SUSPEND; a
 * pool thread later runs localProcess under the readers lock, records meters, counts the outcome,
 * routes and resumes. initialize must run before process because it creates the pool, the meters
 * and the queue counter, and cleanup shuts the pool down. myQueuedTransactions is shared by caller
 * and pool threads: it goes up when a command is built, down when it starts, and updateCounters
 * copies it into queueCounter.
 */
package cmg.runtime.engine.activity;

import cmg.logging.LoggerFactory;
import cmg.runtime.engine.processing.ProcessingResults;
import cmg.runtime.engine.processing.RequestTypes;
import cmg.runtime.engine.transaction.Transaction;
import cmg.services.counter.Counter;
import cmg.services.counter.CounterHandler;
import cmg.services.counter.CounterUpdaterTask;
import cmg.services.counter.ValueType;
import cmg.services.performance.MeterStatisticsHolder;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Defines an activity whose work is done by a thread from a fixed pool while
 * the transaction is suspended.
 */
public abstract class AbstractSynchronousActivity extends
		AbstractCountingActivity<Transaction> implements CounterUpdaterTask {

	/**
	 * Only used to size the pool; initialize overwrites the default with its argument.
	 */
	private int myPoolSize = 20;

	/**
	 * Null until initialize runs, so calling process earlier throws NullPointerException.
	 */
	private ExecutorService myThreadPool;

	// Meters
	MeterStatisticsHolder myQueueTime;

	/**
	 * Gets the time localProcess took for each transaction, in milliseconds, including the wait
	 * for the readers lock.
	 */
	MeterStatisticsHolder myExternalTime;

	// Queue
	final AtomicInteger myQueuedTransactions = new AtomicInteger(0);

	/**
	 * LEVEL counter named "<system name>.queued", set from myQueuedTransactions on each
	 * updateCounters call.
	 */
	private Counter queueCounter;

	private final Logger myLogger;

	{
		myLogger = LoggerFactory.createLogger("module.Runtime Processing.Runtime Engine");
	}

	protected void initialize(int poolSize) {
		final CounterHandler counters = CounterHandler.getInstance();

		myQueueTime = counters.getMeter(getRuntimeEngine()
				.getTransactionHandler().getId(), getName(), "Activity Queue Time");

		myExternalTime = counters.getMeter(getRuntimeEngine().getTransactionHandler()
				.getId(), getName(), "External Time");
		
		myPoolSize = poolSize;

		// Threads are named "[<activity type>] <name>-FixedPool-Thread-N" through
		// NamedThreadFactory.
		myThreadPool = Executors.newFixedThreadPool(myPoolSize,
				new NamedThreadFactory("[" + getSystem().getType().getActivity()
						+ "] " + getName() + "-FixedPool"));

		queueCounter = counters
				.createCounter(
						getSystem().getConfig().getDisplayName(),
						getSystem().getName()
								.concat(".").concat(
										"queued"),
						this.getCounterType(),
						ValueType.LEVEL,
						getSystem().getType().getName().concat(
								".").concat(
								"queued"));
		// Registers this object as a CounterUpdaterTask; cleanup removes the registration.
		counters.monitorMe(this);

	}

	@Override
	public void cleanup() {
		CounterHandler.getInstance().stopMonitorMe(this);
		super.cleanup();
		if (null != myThreadPool) {
			// After shutdown, commands already queued may still run, but a later process call is
			// rejected with RejectedExecutionException.
			myThreadPool.shutdown();

		}
	}

	@Override
	public ProcessingResults process(Transaction transaction) {
		// The transaction is suspended before it is queued, because the pool thread may finish and
		// call resume before execute returns.
		transaction.suspend();
		myThreadPool.execute(new ExecutorCommand(transaction));
		incCounter(getSignature(transaction),
				RequestTypes.REQUEST);
		return ProcessingResults.SUSPEND;
	}

	/**
	 * This method should perform the work of the activity.
	 * 
	 * @param transaction
	 *            to process.
	 * @return the results of the processing.
	 */
	protected abstract ProcessingResults localProcess(
			final Transaction transaction);

	/**
	 * Updates the queue level counter.
	 */

	public void updateCounters() {
		// Holds the number of commands built but not yet started by a pool thread.
		queueCounter.setValue(myQueuedTransactions.longValue());

	}

	public Integer getCounterType() {
		// The same fixed type is passed when queueCounter is created.
		return 4;
	}

	public Map<String, String[]> getCounterDefinitionForPM() {

		// LinkedHashMap keeps the order suspended, outstanding, latency.
		Map<String, String[]> counterDef = new LinkedHashMap<String, String[]>();
		String performanceMonitorClass = "cmg.services.performancemonitor.CounterPM";
		String category = belongsTo() + " counters";
		// Takes the text after the last slash, for example "a/b/Queue" gives "Queue"; with no
		// slash lastIndexOf returns -1 and the whole name is kept.
		String keySuffix = getName().substring(
				getName().lastIndexOf("/") + 1);

		String key = belongsTo() + "." + keySuffix;
		String counterKey = key.concat(": Diff, Suspended");
		// Each entry is laid out as description, category, monitor class, method name, key.
		String[] waitingCountersDef = new String[] {
				"The number of suspended transactions due to " + keySuffix
						+ ".", category, performanceMonitorClass,
				"countSuspended", key };
		counterDef.put(counterKey, waitingCountersDef);

		counterKey = key.concat(": Diff, Outstanding");
		String[] outstadingCountersDef = new String[] {
				"The number of outstanding transactions due to " + keySuffix
						+ ".", category, performanceMonitorClass,
				"countOutstanding", key };
		counterDef.put(counterKey, outstadingCountersDef);

		counterKey = key.concat(": Latency");
		String[] latencyCountersDef = new String[] {
				"The average time spent waiting for a response from external systems.",
				category, performanceMonitorClass, "countBELatency", key };

		counterDef.put(counterKey, latencyCountersDef);

		return counterDef;
	}

	/**
	 * Private class that executes the transaction in a thread from a thread
	 * pool, thus not blocking the calling thread.
	 * 
	 * 
	 */
	private class ExecutorCommand implements Runnable {

		private Transaction myTransaction;

		public ExecutorCommand(final Transaction transaction) {
			// The command is created when handed to the thread pool so add
			// one to the counter.
			myQueuedTransactions.incrementAndGet();
			myTransaction = transaction;
		}

		public void run() {
			// Remove it from the queue counter
			myQueuedTransactions.decrementAndGet();
			if (myTransaction.isFinished()) {
				// If it was in the queue but something has made the transaction
				// fail then ignore it.
				incCounter(
						getSignature(myTransaction),
						RequestTypes.DISCARDED);
				return;
			}
			try {
				// Taken before the lock is acquired, so External Time also counts the time spent
				// waiting for the lock.
				long start = System.currentTimeMillis();

				getReadersLock();
				ProcessingResults result;
				try {

					result = localProcess(myTransaction);

				} finally {
					releaseReadersLock();
				}
				final long end = System.currentTimeMillis();
				// Once the transaction has finished during processing, no meters are recorded and
				// it is not resumed.
				if (myTransaction.isFinished()) {
					// If it was in the processing but something has made the
					// transaction
					// fail then ignore it.
					incCounter(
							getSignature(myTransaction),
							RequestTypes.TIMEOUT);

					return;
				}
				myExternalTime.addTime(end - start);

				// Queue time is the wait since the last transition, for example a transition at
				// 1000 and a start at 1250 give 250 ms.
				myQueueTime.addTime(start - myTransaction.getLastTransitionTimeStamp());

				// For the initiating activity the result is ignored: it counts SUCCESS, clears the
				// next activity and returns without routing or resuming.
				if (myTransaction.isInitiator(myTransaction
						.getCurrentActivity())) {
					incCounter(
							getSignature(myTransaction),
							RequestTypes.SUCCESS);

					myTransaction.setNextActivity(null);
					return;

				} else {

					// A null result throws NullPointerException here, which the catch below counts
					// as FAILED; SUSPEND counts nothing but still routes and resumes.
					switch (result) {
					case SUCCESS:
						incCounter(
								getSignature(myTransaction),
								RequestTypes.SUCCESS);
						break;
					case DISCARD:
						incCounter(
								getSignature(myTransaction),
								RequestTypes.DISCARDED);
						break;
					case FAIL:
						incCounter(
								getSignature(myTransaction),
								RequestTypes.FAILED);
						break;
					case TIMEOUT:
						incCounter(
								getSignature(myTransaction),
								RequestTypes.TIMEOUT);
						break;
					case CRITICAL:
						incCounter(
								getSignature(myTransaction),
								RequestTypes.FAILED);
						// CRITICAL fails the transaction and skips both routing and resume.
						myTransaction.fail();
						return;
					default:
						break;
					}

					route(myTransaction);
				}
				myTransaction.resume();
			} catch (Exception anyException) {
				// Any Exception from localProcess, the meters, route or resume marks the
				// transaction failed and logs it at SEVERE.
				incCounter(getSignature(myTransaction),
						RequestTypes.FAILED);
				myTransaction.fail();
				myLogger.log(Level.SEVERE, "Processing Error in "
						+ getSystem().getName(), anyException);

			}

		}

	}

}
