/*
 * Tracks the master transactions of one component id from creation to end, and times out the ones
 * that run too long. createTransaction builds a MasterTransactionImpl with a local id and a global
 * id, insertTransaction registers it in a concurrent map, and endTransaction removes it, records
 * meter times, logs it and notifies listeners. A fixed pool of processing threads drains the queue
 * that enqueue fills. A watcher thread calls checkCollection in a loop and hands transactions
 * older than the timeout to a separate five-thread executor. Calls go constructor, initialize,
 * startup and finally shutDown.
 */
package cmg.runtime.engine.transaction;

import cmg.component.jmx.Agent;
import cmg.logging.LoggerFactory;
import cmg.logging.records.TransactionRecord;
import cmg.runtime.engine.RuntimeVisitor;
import cmg.runtime.engine.activity.NamedThreadFactory;
import cmg.runtime.engine.processing.Request;
import cmg.runtime.engine.processing.SignatureMetaData;
import cmg.services.Activity;
import cmg.services.ConfigurableNodeImpl;
import cmg.services.Node;
import cmg.services.Services;
import cmg.services.counter.Counter;
import cmg.services.counter.CounterHandler;
import cmg.services.counter.CounterUpdaterTask;
import cmg.services.counter.TPSSlidingWindow;
import cmg.services.counter.ValueType;
import cmg.services.performance.MeterStatisticsHolder;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Also serves as the ThreadFactory for the processing pool through newThread, and as a
 * CounterUpdaterTask through updateCounters.
 */
public class TransactionHandler implements TransactionHandlerMBean, CounterUpdaterTask, ThreadFactory {
	private static final String FQN = "runtime.engine.transaction.TransactionHandler.";
	private static final String MBN = "Runtime:type=TransactionHandler,name=";

	private final String fqn;
	private final String mbn;

	private TimeoutWatcher timeoutWatcher;
	/**
	 * Live master transactions keyed by local id. Both endTransaction and checkCollection remove
	 * entries, so only one of them acts on a given transaction.
	 */
	private final ConcurrentMap<Long,MasterTransaction> masterTransactions = new ConcurrentHashMap<Long,MasterTransaction>();
	/**
	 * This is the processing pool's own work queue, so offering a Transaction here schedules it
	 * directly. The queue is unbounded.
	 */
	private final BlockingQueue<Runnable> transactionQueue = new LinkedBlockingQueue<Runnable>();
	private ThreadPoolExecutor myThreadPoolExecutor = null;

	private final long myTransactionTimeout;
	/**
	 * Local id source starting at 0. Each createTransaction call takes one id.
	 */
	private AtomicLong lastTransactionId = new AtomicLong(0);

	private final String myId;

	/**
	 * Suffix for processing thread names, incremented once per thread made by newThread.
	 */
	private int id = 0;
	private final Logger myTransactionLogger;
	private Logger myTraceLogger;
	private Logger  myEnhancedTraceLogger;
	private static final String LOGGER_NAMESPACE = "module.Runtime Processing.Transaction Handler";
	private final Logger myLogger = LoggerFactory.createLogger(LOGGER_NAMESPACE);

	private static final CounterHandler COUNTER_HANDLER = CounterHandler.getInstance();

	private Counter activeCounter;
	private Counter queueCounter;
	private Counter transactionFinished;
	private Counter transactionFailed;
	private Counter transactionSuccess;
	private MeterStatisticsHolder transactionQueueTime;
	private Counter tpsCounter;
	/**
	 * Receives a sample of the started counter every TPS_UPDATE_INTERVAL from UpdateTPSWindowTask.
	 * updateCounters reads its TPS value.
	 */
	private final TPSSlidingWindow tpsWindow = new TPSSlidingWindow(12);
	private final Timer tpsTimer = new Timer();
	private static final long TPS_UPDATE_INTERVAL = 5L*1000L;

	private boolean isActive = false;

	private final ExecutorService myTimeoutExecutors;
	private static final int THREAD_POOL_SIZE = 5;

	/**
	 * Declared volatile so that createTransaction sees the latest attach or release made from
	 * another thread.
	 */
	private volatile RuntimeVisitor visitor = null;

	private final List<TransactionEndedListener> transactionEndedListeners = new ArrayList<TransactionEndedListener>();


	/**
	 * Default limit used by checkSequence. The constructor replaces it when the system property
	 * parses as an int.
	 */
	private int maxActivityVisits = 1000;
	/**
	 * Orders levels by their numeric value, so a finer level compares lower, for example FINE
	 * (500) comes before INFO (800).
	 */
	private Comparator<Level> levelComparator = new Comparator<Level>() {
		@Override
		public int compare(final Level o1, final Level o2) {
			return Integer.valueOf(o1.intValue()).compareTo(Integer.valueOf(o2.intValue()));
		}
	};
	private static final String SEPARATOR = ".";
	private static final String MAX_ACTIVITY_VISITS_FLAG = "transaction_maxActivityVisits";

	/**
	 * Builds the names and the transaction logger, a five-thread executor for timeouts, and a
	 * processing pool of threadPoolSize threads.
	 */
	public TransactionHandler(final String id, final long transactionTimeout, final int threadPoolSize) {
		fqn = FQN + id;
		mbn = MBN + id;
		myId = id;
		myTransactionTimeout = transactionTimeout;
		myTransactionLogger = getTranasctionLogger(myId);

		myTimeoutExecutors = Executors.newFixedThreadPool(THREAD_POOL_SIZE, new NamedThreadFactory(id));

		// Core and maximum sizes are equal and keep-alive is zero, so the pool keeps exactly
		// threadPoolSize workers fed from transactionQueue.
		myThreadPoolExecutor = new ThreadPoolExecutor(threadPoolSize, threadPoolSize, 0, TimeUnit.NANOSECONDS,
				transactionQueue, this);
		// enqueue offers work straight to the queue and never calls execute, and
		// ThreadPoolExecutor starts threads only on execute. Without prestarting, nothing would
		// take from the queue.
		myThreadPoolExecutor.prestartAllCoreThreads();

		try {
			// An absent property makes parseInt(null) throw NumberFormatException. An absent or
			// non-numeric value therefore keeps 1000 and logs a warning.
			maxActivityVisits = Integer.parseInt(System.getProperty(MAX_ACTIVITY_VISITS_FLAG));
		} catch (final Exception e) {
			myLogger.log(Level.WARNING, "-D" + MAX_ACTIVITY_VISITS_FLAG + "=\"" + System.getProperty(MAX_ACTIVITY_VISITS_FLAG) + "\" default value(" + maxActivityVisits + ") is used");
		}
	}

	/**
	 * active, queue and tps are LEVEL gauges that updateCounters sets, and the rest are PEG
	 * counters. shutDown calls updateCounters, which dereferences these fields, so this method
	 * must run first. The TPS task first runs after 5 s and then every 5 s.
	 */
	public void initialize() {
		COUNTER_HANDLER.createCounter(myId, "transactions.created", (short)2, ValueType.PEG, "transactions.created");
		COUNTER_HANDLER.createCounter(myId, "transactions.started", (short)10, ValueType.PEG, "transactions.started");
		transactionFinished = COUNTER_HANDLER.createCounter(myId, "transactions.finished", (short)2, ValueType.PEG, "transactions.finished");
		COUNTER_HANDLER.createCounter(myId, "transactions.timeout", (short)2, ValueType.PEG, "transactions.timeout");
		COUNTER_HANDLER.createCounter(myId, "transactions.success", (short)18, ValueType.PEG, "transactions.success");
		COUNTER_HANDLER.createCounter(myId, "transactions.failed", (short)18, ValueType.PEG, "transactions.failed");
		COUNTER_HANDLER.createCounter(myId, "transactions.appended", (short)2, ValueType.PEG, "transactions.appended");
		activeCounter = COUNTER_HANDLER.createCounter(myId, "transactions.active", (short)256, ValueType.LEVEL, "transactions.active");
		queueCounter = COUNTER_HANDLER.createCounter(myId, "transactions.queue", (short)256, ValueType.LEVEL, "transactions.queue");
		tpsCounter = COUNTER_HANDLER.createCounter(myId, "transactions.tps", (short)256, ValueType.LEVEL, "transactions.tps");

		tpsTimer.schedule(new UpdateTPSWindowTask(), TPS_UPDATE_INTERVAL, TPS_UPDATE_INTERVAL);
	}

	/**
	 * The isActive check makes repeated calls start one watcher, one JMX registration and one
	 * monitoring hookup.
	 */
	public void startup() {
		if (isActive == false) {
			isActive = true;
			timeoutWatcher = new TimeoutWatcher("TransactionTimeoutWatcher", this);
			timeoutWatcher.start();
			Agent.register(mbn, this);
			CounterHandler.getInstance().monitorMe(this);
			if(myLogger.isLoggable(Level.FINER)){
				myLogger.finer("TransactionHandler started");
			}
		}

	}


	/**
	 * Stops the processing pool (running tasks finish), interrupts pending timeouts, and clears
	 * isActive so enqueue and insertTransaction reject work. It then stops the watcher, drops
	 * queued work and terminates every registered transaction.
	 */
	public void shutDown() {
		myThreadPoolExecutor.shutdown();
		myTimeoutExecutors.shutdownNow();
		isActive = false;
		Agent.unregister(mbn);
		CounterHandler.getInstance().stopMonitorMe(this);
		timeoutWatcher.terminate();
		transactionQueue.clear();
		final List<MasterTransaction> toTerminate = new ArrayList<MasterTransaction>();
		// Removing key by key means each transaction is collected only when this call wins the
		// removal. A concurrent endTransaction cannot also see it, so none is terminated twice
		// here.
		for(final Long key: masterTransactions.keySet()){
			final MasterTransaction removed = masterTransactions.remove(key);
			if (removed != null) {
				toTerminate.add(removed);
			}
		}
		for(final MasterTransaction masterTransaction: toTerminate){
			masterTransaction.terminate();
		}

		// Publishes the now-empty map and queue sizes one last time before the TPS timer stops.
		updateCounters();
		tpsTimer.cancel();
		myLogger.finer("TransactionHandler terminated");
	}


	/**
	 * Dropped silently when inactive. offer on the unbounded queue does not fail.
	 */
	public void enqueue(final Transaction transaction) {
		if (isActive == true) {
			transactionQueue.offer(transaction);
		}
	}



	/**
	 * Takes the global id from request data: a map holding "__GlobalTransactionID" with 42L gives
	 * 42, while an Integer 42 is ignored. Otherwise the id comes from the local node's global
	 * transaction manager, and stays -1 if the node is not a ConfigurableNodeImpl.
	 * "__TraceSequence" is read the same way, and exceptions while reading are logged and treated
	 * as absent.
	 */
	public MasterTransaction createTransaction(final TransactionInitiator initiator, final Request request) {
		if(null == request.getSignatureMetaData()){
			myLogger.warning("Signature meta data null when transaction handler creates transaction. Initiator=" + request.getInitiator());
		}
		long masterId = -1;
		Long traceSequence = null;
		try {
			final Object data = request.getData();
			if (data instanceof Map<?, ?>) {
				Object value = ((Map<?, ?>) data).get("__GlobalTransactionID");
				if (value != null && value instanceof Long) {
					masterId = ((Long) value).longValue();
				}
				value = ((Map<?, ?>) data).get("__TraceSequence");
				if (value != null && value instanceof Long) {
					traceSequence = ((Long) value).longValue();
				}
			}
		} catch (final Exception e) {
			myLogger.log(Level.SEVERE, "Exception when getting globalid", e);
		}
		if (masterId == -1) {
			final Node node = Services.getLocalNode();
			if (node instanceof ConfigurableNodeImpl) {
				final ConfigurableNodeImpl configurable = (ConfigurableNodeImpl) node;
				masterId = configurable.getGlobalTransactionManager().getNextId();
			}
		}
		// The new transaction is not yet in masterTransactions. insertTransaction adds it, and
		// only then can it time out.
		final MasterTransactionImpl masterTransaction = new MasterTransactionImpl(
				this,
				initiator,
				request,
				lastTransactionId.getAndIncrement(),
				masterId,
				getTraceLevel());


		// An attached visitor sees each new transaction before its trace sequence is set.
		if (visitor != null) {
			visitor.visit(masterTransaction);
		}
		if (traceSequence != null) {
			final long ts = traceSequence.longValue();
			masterTransaction.setTraceSequence(ts);
		}
		return masterTransaction;
	}

	/**
	 * Returns the finer of the transaction and etrace logger levels. For example, INFO and FINE
	 * give FINE.
	 */
	public Level getTraceLevel() {
		return levelComparator.compare(myTransactionLogger.getLevel(),
				getEnhancedTraceLogger().getLevel()) <= 0 ? myTransactionLogger.getLevel()
						: getEnhancedTraceLogger().getLevel();
	}

	/**
	 * While active it registers the transaction. A duplicate id keeps the entry already there and
	 * leaves this one unregistered. While inactive it terminates the transaction at once.
	 */
	public void insertTransaction(final MasterTransaction transaction) {
		if (isActive == true) {
			final MasterTransaction old = masterTransactions.putIfAbsent(Long.valueOf(transaction.getId()),transaction);
			if (old != null) {

			}
		} else {
			transaction.terminate();
		}

	}

	/**
	 * Runs in the caller's thread. Removing the entry first keeps a later checkCollection from
	 * timing out a transaction that has already ended.
	 */
	public void endTransaction(final MasterTransaction transaction, final boolean success) {

		masterTransactions.remove(Long.valueOf(transaction.getId()));
		updateTransactionStats(transaction);

		logTransaction(transaction,success);

		for (final TransactionEndedListener listener : transactionEndedListeners) {
			listener.handleTransactionEnded(transaction);
		}

	}



	/**
	 * FINAL sub-transactions feed the activity's total, execution and setup meters and the shared
	 * "Queue Time" meter, which is looked up on first use. Every sub-transaction also feeds a
	 * processingTime meter named activity name + "." + the request's counter name, for example
	 * "A.B".
	 */
	private void updateTransactionStats(final MasterTransaction transaction){

		for (final Transaction subTransaction : transaction.getTransactions()) {
			final String activityName = subTransaction.getLatestActivity().getName();
			final Activity activity = subTransaction.getLatestActivity();
			if (subTransaction.getState() == TransactionState.FINAL) {
				activity.addTimeToMeterTransactionTotalTime(myId, subTransaction.getTotalTime());
				activity.addTimeToMeterTransactionExecutionTime(myId, subTransaction.getProcessingTime());
				activity.addTimeToMeterTransactionSetupTime(myId, subTransaction.getInitialTime());
				if (transactionQueueTime == null) {
					transactionQueueTime = COUNTER_HANDLER.getMeter(myId, myId, "Queue Time");
				}
				transactionQueueTime.addTime(subTransaction.getQueueTime());
			}

			final SignatureMetaData signatureMetaData = transaction.getRequest().getSignatureMetaData();
			if(null != signatureMetaData){
				final String meterName = activityName.concat(SEPARATOR).concat(signatureMetaData.getCounterName());
				final MeterStatisticsHolder meter = COUNTER_HANDLER.getMeter(myId, meterName, "processingTime");
				if(null != meter){
					meter.addTime(subTransaction.getProcessingTime());
				}
				else{
					myLogger.warning("No meter found for " + meterName);
				}
			}
			else{
				myLogger.warning("Unable to create request name for ".concat(activityName).concat(" Request signature is null."));
			}
		}


	}


	/**
	 * Success maps to INFO and failure to SEVERE. A single record, created only when some logger
	 * accepts it, is shared by all three loggers.
	 */
	private void logTransaction(final MasterTransaction transaction, final boolean success) {
		Level level;
		if (success == true) {
			level = Level.INFO;
		} else {
			level = Level.SEVERE;
		}
		TransactionRecord tr = null;
		if (myTransactionLogger.isLoggable(level)) {
			tr = new TransactionRecord(transaction, level);
			myTransactionLogger.log(tr);
		}
		// the trace logger accepts everything, so the transaction logger decides whether to trace
		if (myTransactionLogger.isLoggable(Level.FINEST)) {
			if (tr == null) {
				tr = new TransactionRecord(transaction, level);
			}

			getTraceLogger().log(tr);
		}
		// The etrace logger is gated by its own level, independent of the transaction logger.
		if (getEnhancedTraceLogger().isLoggable(Level.FINEST)) {
			if (tr == null) {
				tr = new TransactionRecord(transaction, level);
			}

			getEnhancedTraceLogger().log(tr);
		}

	}

	// Times out expired transactions and returns how long to wait before the next check
	long checkCollection() {
		MasterTransaction transaction = null;
		// The cutoff is timeout ms ago. With a 30000 ms timeout at time 100000, the cutoff is
		// 70000: a transaction started at 65000 expires, and if the next oldest started at 80000,
		// the method returns 10000. An empty map returns the full timeout.
		final long now = System.currentTimeMillis() - myTransactionTimeout;

		transaction = getOldestTransaction();

		while (transaction != null && transaction.getStartTime() < now) {
			// The entry is removed before the timeout is dispatched, so endTransaction and the
			// next scan no longer see it. The timeout itself runs on myTimeoutExecutors, which
			// keeps the watcher from blocking.
			masterTransactions.remove(Long.valueOf(transaction.getId()));

			myTimeoutExecutors.execute(new TransactionTimeoutExecutor(transaction));
			transaction = getOldestTransaction();
		}

		if (transaction != null) {
			return transaction.getStartTime() - now;
		} else {
			return myTransactionTimeout;
		}
	}



	/**
	 * A linear scan on each call. Because checkCollection rescans after each expiry, expiring k of
	 * n transactions costs about k·n visits. On equal start times the first one seen wins.
	 */
	private MasterTransaction getOldestTransaction() {
		MasterTransaction result = null;
		long st = Long.MAX_VALUE;
		long stc = 0;
		for (final MasterTransaction transaction : masterTransactions.values()) {
			stc = transaction.getStartTime();
			if (transaction.getStartTime() < st) {
				st = stc;
				result = transaction;
			}
		}

		return result;
	}

	public String getComponentMBN() {
		return mbn;
	}

	public String getFQName() {
		return fqn;
	}

	public String getId() {
		return myId;
	}

	public Logger getLogger() {
		return myLogger;
	}

	/**
	 * Created on first use with level ALL, so whatever logTransaction passes to it gets logged.
	 */
	private Logger getTraceLogger() {
		if (myTraceLogger == null) {
			myTraceLogger = getTraceLogger(myId);
			myTraceLogger.setLevel(Level.ALL);
		}
		return myTraceLogger;
	}

	private Logger getEnhancedTraceLogger() {
		if (myEnhancedTraceLogger == null) {
			myEnhancedTraceLogger = getEnhancedTraceLogger(myId);
		}
		return myEnhancedTraceLogger;
	}

	public static Logger getTraceLogger(final String componentId) {
		return LoggerFactory.createLogger("trace".concat(SEPARATOR).concat(componentId));
	}

	public static Logger getTranasctionLogger(final String componentId) {
		return LoggerFactory.createLogger("transaction".concat(SEPARATOR).concat(componentId));
	}

	public static Logger getEnhancedTraceLogger(final String componentId) {
		return LoggerFactory.createLogger("etrace".concat(SEPARATOR).concat(componentId));
	}


	public int getActiveTransactions() {
		return masterTransactions.size();
	}

	public long getTransactionTimeout() {
		return myTransactionTimeout;
	}

	/**
	 * Copies the map size, the queue length and the TPS window value into the three gauges.
	 */
	public void updateCounters() {

		activeCounter.setValue(Long.valueOf(masterTransactions.size()));
		queueCounter.setValue(Long.valueOf(transactionQueue.size()));
		tpsCounter.setValue(tpsWindow.getTPSValue());

	}

	public void attachProfileUpdateInspector(final RuntimeVisitor visitor) {
		this.visitor = visitor;
	}

	/**
	 * Releases the current visitor before detaching it, so createTransaction stops calling it.
	 */
	public void releaseProfileUpdateInspector() {
		visitor.release();
		this.visitor = null;
	}



	public void addTransactionEndedListener(final TransactionEndedListener transactionEndedListener) {
		transactionEndedListeners.add(transactionEndedListener);
	}

	public void removeTransactionEndedListener(final TransactionEndedListener transactionEndedListener) {
		transactionEndedListeners.remove(transactionEndedListener);
	}

	/**
	 * Gives the processing pool threads names such as "[id] Processing Thread 0".
	 */
	public Thread newThread(final Runnable r) {
		return new Thread(r, "[" + myId + "] Processing Thread " + (id++) );
	}

	/**
	 * The success and failed counters are looked up by name on first use. The finished counter is
	 * already set by initialize.
	 */
	public void increaseTransactionSuccess() {
		if (transactionSuccess == null) {
			transactionSuccess = COUNTER_HANDLER.getCounter(myId, "transactions.success");
		}
		transactionSuccess.inc();
	}

	public void increaseTransactionFinished(final int value) {
		if (transactionFinished == null) {
			transactionFinished = COUNTER_HANDLER.getCounter(myId, "transactions.finished");
		}
		transactionFinished.incValue(value);
	}

	public void increaseTransactionFailed() {
		if (transactionFailed == null) {
			transactionFailed = COUNTER_HANDLER.getCounter(myId, "transactions.failed");
		}
		transactionFailed.inc();
	}

	/**
	 * Only logs. With the default 1000, a count of 999 logs nothing, 1000 to 9999 log WARNING, and
	 * 10000 or more log SEVERE.
	 */
	public void checkSequence(final Transaction source, final long sequenceCount) {
		if (sequenceCount >= maxActivityVisits && sequenceCount < (maxActivityVisits * 10)) {
			final Logger logger = getLogger();
			if (logger.isLoggable(Level.WARNING)) {
				logger.log(Level.WARNING,
						"Transaction TID:'" + source.getId() + "' GID:" + source.getGlobalId() +
						" has reached max activity visits : " + sequenceCount + " >= " + maxActivityVisits);
			}
		} else if (sequenceCount >= (maxActivityVisits * 10)) {
			final Logger logger = getLogger();
			if (logger.isLoggable(Level.SEVERE)) {
				logger.log(Level.SEVERE,
						"Transaction TID:'" + source.getId() + "' GID:" + source.getGlobalId() +
						" has reached max activity visits : " + sequenceCount + " >= " + maxActivityVisits);
			}

		}
	}

	/**
	 * Samples the cumulative "transactions.started" value with its timestamp. It catches Throwable
	 * because an uncaught exception would end the Timer thread and stop all further samples.
	 */
	private class UpdateTPSWindowTask extends TimerTask {

		@Override
		public void run() {
			try {
				final Counter counter = COUNTER_HANDLER.getCounter(myId, "transactions.started");
				tpsWindow.put(System.currentTimeMillis(), counter.getValue());
			} catch (final Throwable e) {
				if (myLogger != null) {
					myLogger.log(Level.SEVERE, "Failed to update TPS window (" + myId + ") : " + e.getMessage(), e);
				}
			}
		}

	}


	/**
	 * Carries one expired transaction to the timeout executor, which calls its timeout().
	 */
	private class TransactionTimeoutExecutor implements Runnable {
		private final MasterTransaction myTransaction;

		public TransactionTimeoutExecutor(final MasterTransaction transaction) {
			myTransaction = transaction;
		}

		public void run() {
			myTransaction.timeout();
		}
	}

	/**
	 * Loops on checkCollection and waits on mutex for the returned number of ms. terminate clears
	 * the flag and wakes the thread to end the loop, and reconfigure wakes it for an early rescan.
	 */
	private class TimeoutWatcher extends Thread {
		private volatile boolean isRunning = false;
		TransactionHandler myHandler;
		private final Object mutex = new Object();

		public TimeoutWatcher(final String id, final TransactionHandler handler) {
			super(id);
			myHandler = handler;
		}

		public void terminate() {
			isRunning = false;
			synchronized (mutex) {
				mutex.notify();
			}
		}

		public void reconfigure() {
			synchronized (mutex) {
				mutex.notify();
			}
		}

		public void run() {
			long next = 0;
			isRunning = true;

			while (isRunning) {
				next = myHandler.checkCollection();
				synchronized (mutex) {

					try {
						// wait(0) would block until notified. A non-positive delay therefore skips
						// the wait and rescans at once.
						if (next > 0) {
							mutex.wait(next);
						}
					} catch (final InterruptedException e) {
						if (myLogger.isLoggable(Level.FINER)) {
							myLogger.finer("TransactionHandler->TimeoutWatcher interrupted");
						}
					}
				}
			}

			if (myLogger.isLoggable(Level.FINER)) {
				myLogger.finer("TransactionHandler->TimeoutWatcher ended");
			}
		}
	}

}
