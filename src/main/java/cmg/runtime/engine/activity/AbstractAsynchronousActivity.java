/*
 * Runs an activity's work on worker threads instead of the caller's thread. process suspends the
 * transaction, records it by FQ id in a concurrent map, queues an ExecutorCommand and returns
 * SUSPEND at once. The worker calls the subclass's localProcess under the transaction's monitor
 * and the readers lock, counts the outcome, and then leaves the transaction waiting (SUCCESS),
 * resumes it, or fails it. A waiting transaction is later looked up with getTransaction and
 * finished with resumeTransaction, which also measures the external wait. initialize must run
 * before process, and updateCounters publishes the size of the waiting map.
 */
package cmg.runtime.engine.activity;

import cmg.authorisation.LicenseException;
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
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * This class needs be fired by an event triggered from outside the system, such
 * as a message received from an external system.
 * 
 */
public abstract class AbstractAsynchronousActivity extends AbstractCountingActivity<Transaction> implements
        CounterUpdaterTask {

    // This map is accessed by multiple threads and has be concurrently
    // accessible
    private final Map<String, Transaction> outstandingTransactions = new ConcurrentHashMap<String, Transaction>();

    /**
     * Meter for time spent in localProcess on the worker, measured from the start of run to the
     * SUCCESS snapshot.
     */
    MeterStatisticsHolder processingTime;
    /**
     * Meter for the wait between the SUCCESS snapshot and the later resumeTransaction call.
     */
    private MeterStatisticsHolder externalTime;

    /**
     * Null until initialize creates it, which is why cleanup checks it before shutting it down.
     */
    private ExecutorService myThreadPool;

    /**
     * Gauge of how many transactions are in outstandingTransactions; only updateCounters writes
     * it.
     */
    private Counter outstandingCounter;
    private final Logger myLogger = LoggerFactory.createLogger("module.Runtime Processing.Runtime Engine");

    /**
     * At most five localProcess calls of one activity run at the same time; further commands wait
     * in the executor's unbounded queue.
     */
    private final static int THREAD_POOL_SIZE = 5;

    @Override
    public void initialize() throws LicenseException, Exception {
        super.initialize();

        // The fixed pool keeps its threads for the life of the activity; cleanup ends them with
        // shutdown.
        myThreadPool = Executors.newFixedThreadPool(THREAD_POOL_SIZE, new NamedThreadFactory(getName() + "-CachedPool"));

        CounterHandler counters = CounterHandler.getInstance();

        processingTime = counters.getMeter(getRuntimeEngine().getTransactionHandler().getId(), this.getName(),
                "Activity Time");

        externalTime = counters.getMeter(getRuntimeEngine().getTransactionHandler().getId(), this.getName(),
                "External Time");

        // Creates a counter named "<system name>.outstanding" with counter type 4 and PEG value
        // type, and passes a second name built from the system type name.
        outstandingCounter = counters.createCounter(getSystem().getConfig().getDisplayName(), getSystem().getName() + '.'
                + "outstanding", 4, ValueType.PEG, getSystem()
                .getType().getName()
                + '.' + "outstanding");

        // Registers this object as a CounterUpdaterTask so the handler can call updateCounters;
        // stopMonitorMe in cleanup removes that registration.
        counters.monitorMe(this);
    }

    @Override
    public void cleanup() {
        // Unregisters before shutting the pool down, so the handler no longer polls updateCounters
        // while cleanup runs.
        CounterHandler.getInstance().stopMonitorMe(this);
        if (myThreadPool != null) {
            // shutdown refuses new commands but lets queued and running ones finish, and it
            // returns without waiting for them.
            myThreadPool.shutdown();
        }
        super.cleanup();
    }

    // Process request and initiate threaded processing
    @Override
    public final ProcessingResults process(Transaction transaction) {
        // Suspend the transaction and store it in the pending requests
        transaction.suspend();
        // The transaction is put in the map before its command is queued, so a worker or a
        // response thread can always find it by FQ id once processing starts.
        outstandingTransactions.put(transaction.getFQId(), transaction);

        // Send to executor
        myThreadPool.execute(new ExecutorCommand(transaction));

        // The caller only sees SUSPEND; the real outcome is decided later on a pool thread.
        return ProcessingResults.SUSPEND;
    }

    /**
     * Called on a pool thread while the transaction's monitor and the readers lock are held; the
     * value it returns selects a branch in ExecutorCommand.run.
     */
    protected abstract ProcessingResults localProcess(Transaction transaction);

    /**
     * Return the pending Transaction with the given id (or null if the
     * Transaction doesn't exist).
     */
    protected Transaction getTransaction(String transactionId) {
        // Only transactions that have been handed to process and not yet removed by a resume or
        // fail call are found here.
        return outstandingTransactions.get(transactionId);
    }

    /**
     * Remove the Transaction from the pending transactions list and resume the
     * Transaction (if found).
     * 
     * 
     * @param t
     *            The Transaction to resume, may be null.
     */
    protected void resumeTransaction(Transaction t) {

        if (t != null) {
            // The time is read before waiting for the monitor, so time spent blocked behind a
            // running worker is not added to External Time.
            long currentTime = System.currentTimeMillis();
            // Locking the transaction makes a response wait until the worker has left its
            // synchronized block, so a resume cannot overtake localProcess. Java monitors are
            // reentrant, so a worker that calls this from inside run does not deadlock.
            synchronized (t) {
                outstandingTransactions.remove(t.getFQId());
                // A finished transaction is still removed from the map but is not routed or
                // resumed again.
                if (!t.isFinished()) { // check failbag
                    // Only the SUCCESS branch in this class sets a snapshot time. For example, a
                    // snapshot at 1000 ms and a resume at 1250 ms add 250 ms to External Time.
                    if (t.getSnapshotTime() > 0) {
                        externalTime.addTime(currentTime - t.getSnapshotTime());
                    }
                    // route runs before resume and inside the lock, so the transaction resumes
                    // carrying whatever route sets on it.
                    route(t);
                    t.resume();
                }
            }
        }
    }

    /**
     * Same as resumeTransaction but adds no External Time sample; it is used for DISCARD. There is
     * no null check, so the argument must be non-null.
     */
    void resumeNonexternalTransaction(Transaction t) {
        synchronized (t) {
            outstandingTransactions.remove(t.getFQId());
            if (!t.isFinished()) { // check failbag
                route(t);
                t.resume();
            }
        }
    }

    /**
     * Removes and fails the transaction without checking whether it is already finished.
     */
    void failTransaction(Transaction t) {
        synchronized (t) {
            outstandingTransactions.remove(t.getFQId());
            t.fail();
        }
    }

    // Internal class that executes the threaded processing
    private class ExecutorCommand implements Runnable {
        /**
         * Set once by the constructor; every step of run works on this transaction.
         */
        private Transaction myTransaction;

        public ExecutorCommand(Transaction transaction) {
            this.myTransaction = transaction;
        }

        @Override
        public void run() {
            // Peg tm now as the start of processing
            long processingStart = System.currentTimeMillis();

            // Execute the request
            synchronized (myTransaction) {
                try {
                    getReadersLock();
                    ProcessingResults results;
                    try {
                        results = localProcess(myTransaction);
                    }
                    finally {
                        // Releasing the lock in finally means an exception from localProcess still
                        // frees it before the catch below fails the transaction.
                        releaseReadersLock();
                    }
                    // A null result makes this switch throw NullPointerException, which the catch
                    // turns into a failure. A result with no case here, such as SUSPEND, leaves
                    // the transaction suspended and in the map.
                    switch (results) {
                    case SUCCESS:
                        // SUCCESS keeps the transaction outstanding until an external response
                        // arrives. The snapshot ends Activity Time and starts External Time: a
                        // start at 900 ms and a snapshot at 1000 ms add 100 ms.
                        long snapshotTime = System.currentTimeMillis();
                        myTransaction.setSnapshotTime(snapshotTime);
                        processingTime.addTime(snapshotTime - processingStart);
                        // log successful transactions
                        incCounter(getSignature(myTransaction), RequestTypes.SUCCESS);
                        break;
                    case DISCARD:
                        incCounter(getSignature(myTransaction), RequestTypes.DISCARDED);
                        // Counted as discarded, then removed and resumed with no External Time
                        // sample.
                        resumeNonexternalTransaction(myTransaction);
                        break;
                    case FAIL:
                        // log failed transactions
                        incCounter(getSignature(myTransaction), RequestTypes.FAILED);
                        // FAIL and TIMEOUT resume the transaction instead of failing it, so it
                        // carries on along its route; External Time is sampled only if a snapshot
                        // time is already above zero.
                        resumeTransaction(myTransaction);
                        break;
                    case TIMEOUT:
                        // log timeout transactions
                        incCounter(getSignature(myTransaction), RequestTypes.TIMEOUT);
                        resumeTransaction(myTransaction);
                        break;
                    case CRITICAL:
                        // log failed transactions and fail the transaction
                        incCounter(getSignature(myTransaction), RequestTypes.FAILED);
                        // CRITICAL is the only result that fails the transaction outright.
                        failTransaction(myTransaction);
                        break;
                    }

                }
                catch (Exception e) {
                    // Log exceptions to the logger
                    incCounter(getSignature(myTransaction), RequestTypes.FAILED);
                    // The transaction is failed and removed from outstandingTransactions, so it
                    // no longer counts as outstanding.
                    failTransaction(myTransaction);
                    // Logs after the transaction has been failed, with the exception attached so
                    // its stack trace is kept.
                    myLogger.log(Level.SEVERE, "Processing Error in " + AbstractAsynchronousActivity.this.getSystem().getName() + ": "
                            + e, e);
                }

            }
        }
    }

    /**
     * Updates the outstanding transactions counter
     */
    @Override
    public void updateCounters() {
        // Copies the current map size into the gauge; three waiting transactions give 3.
        outstandingCounter.setValue(Long.valueOf(outstandingTransactions.size()));
    }

    @Override
    public Integer getCounterType() {
        // createCounterMap in AbstractCountingActivity also uses this value as the type of this
        // activity's request counters.
        return 4;
    }

    @Override
    public Map<String, String[]> getCounterDefinitionForPM() {
        // A LinkedHashMap keeps the three definitions in the order they are added.
        Map<String, String[]> counters = new LinkedHashMap<String, String[]>();
        String packageName = "cmg.services.performancemonitor.CounterPM";
        String groupName = this.belongsTo() + " counters";
        // we add counters for each type of request
        String activityName = this.getName().substring(this.getName().lastIndexOf("/") + 1);
        String parameter = this.belongsTo() + "." + activityName;

        // Each entry holds, in order, a description, the group, the performance-monitor class
        // name, a counter name and the parameter.
        String[] counterData1 = { "The number of suspended transactions due to " + activityName + ".", groupName,
                packageName, "countSuspended", parameter };
        // If belongsTo() returns "Billing" and the name is "flows/Charge", this key is
        // "Billing.Charge: Diff, Suspended".
        String key = parameter + ": Diff, Suspended";

        counters.put(key, counterData1);

        String[] counterData2 = { "The number of outstanding transactions due to " + activityName + ".", groupName,
                packageName, "countOutstanding", parameter };
        key = parameter + ": Diff, Outstanding";

        counters.put(key, counterData2);

        String[] counterData3 = { "The average time spent waiting for a response from " + "external systems.", groupName,
                packageName, "countBELatency", parameter };
        key = parameter + ": Latency";

        counters.put(key, counterData3);

        return counters;
    }

}
