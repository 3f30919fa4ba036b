/*
 * Serves both sides of an exchange with a peer. A transaction that this activity initiated is
 * processed at once on the caller's thread and its result is returned directly. Any other
 * transaction, such as one carrying an external response, is suspended, stored by FQ id in a
 * concurrent map and handed to a five-thread pool. On the pool, localProcess runs under the
 * transaction's monitor and the readers lock, and its result decides whether the transaction keeps
 * waiting, is resumed or is failed. Waiting transactions are found with getTransaction and
 * completed with resumeTransaction; updateCounters reports how many are waiting.
 */
package cmg.runtime.engine.activity;

import cmg.authorisation.LicenseException;
import cmg.logging.LoggerFactory;
import cmg.runtime.congestion.controller.CongestionException;
import cmg.runtime.engine.processing.ProcessingResults;
import cmg.runtime.engine.processing.Request;
import cmg.runtime.engine.processing.RequestTypes;
import cmg.runtime.engine.transaction.MasterTransaction;
import cmg.runtime.engine.transaction.Transaction;
import cmg.runtime.engine.transaction.TransactionInitiator;
import cmg.services.counter.Counter;
import cmg.services.counter.CounterHandler;
import cmg.services.counter.CounterUpdaterTask;
import cmg.services.counter.ValueType;
import cmg.services.performance.MeterStatisticsHolder;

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
public abstract class AbstractAsynchronousPeerActivity extends AbstractCountingActivity<Transaction> implements
        TransactionInitiator, CounterUpdaterTask {

    // This map is accessed by multiple threads and has be concurrently
    // accessible
    private final Map<String, Transaction> outstandingTransactions = new ConcurrentHashMap<String, Transaction>();

    /**
     * Meter for worker time from the start of run to the SUCCESS snapshot; the synchronous
     * initiator path does not feed it.
     */
    MeterStatisticsHolder processingTime;
    /**
     * Meter for the gap between the SUCCESS snapshot and the later resumeTransaction call.
     */
    private MeterStatisticsHolder externalTime;

    /**
     * Null until initialize runs, which is why cleanup checks it.
     */
    private ExecutorService myThreadPool;

    private Counter outstandingCounter;
    private final Logger myLogger = LoggerFactory.createLogger("module.Runtime Processing.Runtime Engine");

    /**
     * Caps concurrent localProcess calls on the asynchronous path at five; extra commands queue in
     * the executor.
     */
    private final static int THREAD_POOL_SIZE = 5;

    @Override
    public void initialize() throws LicenseException, Exception {
        super.initialize();

        myThreadPool = Executors.newFixedThreadPool(THREAD_POOL_SIZE, new NamedThreadFactory(getName() + "-CachedPool"));

        CounterHandler counters = CounterHandler.getInstance();

        processingTime = counters.getMeter(getRuntimeEngine().getTransactionHandler().getId(), this.getName(),
                "Activity Time");

        externalTime = counters.getMeter(getRuntimeEngine().getTransactionHandler().getId(), this.getName(),
                "External Time");

        // Counter "<system name>.outstanding", created with counter type 4 and PEG value type, is
        // filled from the map size by updateCounters.
        outstandingCounter = counters.createCounter(getSystem().getConfig().getDisplayName(), getSystem().getName() + '.'
                + "outstanding", 4, ValueType.PEG, getSystem().getType()
                .getName()
                + '.' + "outstanding");

        // Registration as a CounterUpdaterTask connects updateCounters to the counter service
        // until cleanup calls stopMonitorMe.
        counters.monitorMe(this);
    }

    @Override
    public void cleanup() {
        CounterHandler.getInstance().stopMonitorMe(this);
        if (myThreadPool != null) {
            // No new commands are accepted after shutdown, but queued and running commands still
            // finish.
            myThreadPool.shutdown();
        }
        super.cleanup();
    }

    // Process request and initiate threaded processing
    @Override
    public final ProcessingResults process(Transaction transaction) {

        // This is an initial request
        if (transaction.isInitiator(this)) {
            Transaction myTransaction = null;
            getReadersLock();
            ProcessingResults results;
            try {
                results = localProcess(transaction);
            }
            finally {
                // The lock is released in finally, so an exception from localProcess on this path
                // frees it and reaches the caller.
                releaseReadersLock();
            }

            // Clears the next activity after local processing on the initiator path, so any value
            // set during localProcess is not kept.
            transaction.setNextActivity(null);

            // On this path the transaction never enters the outstanding map and no request counter
            // is incremented here.
            return results;

            // This is an external response
        }
        else {
            // Suspend the transaction and store it in the pending requests
            transaction.suspend();
            // Stored before the command is queued, so the worker and any response thread can find
            // it by FQ id.
            outstandingTransactions.put(transaction.getFQId(), transaction);

            // Send to executor
            myThreadPool.execute(new ExecutorCommand(transaction));

            // The caller gets SUSPEND; the outcome is settled on a pool thread.
            return ProcessingResults.SUSPEND;
        }
    }

    /**
     * Runs on the caller's thread for an initiated transaction and on a pool thread otherwise,
     * always with the readers lock held.
     */
    protected abstract ProcessingResults localProcess(Transaction transaction);

    protected MasterTransaction createTransaction(Request request) throws CongestionException {
        // Passes this activity as the TransactionInitiator, so the transaction it creates answers
        // isInitiator(this) with true when it comes back to process.
        return super.createTransaction(this, request);
    }

    /**
     * Return the pending Transaction with the given id (or null if the
     * Transaction doesn't exist).
     */
    protected Transaction getTransaction(String transactionId) {
        // Returns only transactions that have gone down the suspending path and not yet been
        // resumed or failed.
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
            // Read before waiting for the monitor, so time spent blocked behind a running worker
            // is left out of External Time.
            long currentTime = System.currentTimeMillis();
            // Waits for any worker still running localProcess on this transaction; reentrant
            // monitors let run call this from inside its own lock.
            synchronized (t) {
                outstandingTransactions.remove(t.getFQId());
                if (!t.isFinished()) { // still alive -> check failbag
                    // Only SUCCESS sets a snapshot here. A snapshot at 2000 ms and a resume at
                    // 2400 ms add 400 ms.
                    if (t.getSnapshotTime() > 0) {
                        externalTime.addTime(currentTime - t.getSnapshotTime());
                    }
                    // route is applied before resume, inside the lock.
                    route(t);
                    t.resume();
                }
            }
        }
    }

    /**
     * Used for DISCARD; it resumes without an External Time sample and needs a non-null argument.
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
     * Fails the transaction even if it has already finished.
     */
    void failTransaction(Transaction t) {
        synchronized (t) {
            outstandingTransactions.remove(t.getFQId());
            t.fail();
        }
    }

    // Internal class that executes the threaded processing
    private class ExecutorCommand implements Runnable {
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
                        // Freed in finally so a throwing localProcess still releases the lock
                        // before the catch fails the transaction.
                        releaseReadersLock();
                    }
                    // A null result throws NullPointerException into the catch; results with no
                    // case leave the transaction suspended in the map.
                    switch (results) {
                    case SUCCESS:
                        // The transaction stays outstanding for the peer's reply. A start at 500
                        // ms and a snapshot at 620 ms add 120 ms of Activity Time.
                        long snapshotTime = System.currentTimeMillis();
                        myTransaction.setSnapshotTime(snapshotTime);
                        processingTime.addTime(snapshotTime - processingStart);
                        // log successful transactions
                        incCounter(getSignature(myTransaction), RequestTypes.SUCCESS);
                        break;
                    case DISCARD:
                        incCounter(getSignature(myTransaction), RequestTypes.DISCARDED);
                        resumeNonexternalTransaction(myTransaction);
                        break;
                    case FAIL:
                        // log failed transactions
                        incCounter(getSignature(myTransaction), RequestTypes.FAILED);
                        // FAIL and TIMEOUT resume rather than fail, so the transaction continues
                        // along its route.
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
                        // Only CRITICAL and an exception fail the transaction outright.
                        failTransaction(myTransaction);
                        break;
                    }

                }
                catch (Exception e) {
                    // Log exceptions to the logger
                    failTransaction(myTransaction);
                    myLogger.log(Level.SEVERE, "Processing Error in "
                            + AbstractAsynchronousPeerActivity.this.getSystem().getName() + ": " + e, e);
                }

            }
        }

    }

    @Override
    public Integer getCounterType() {
        // createCounterMap in AbstractCountingActivity uses this type for this activity's request
        // counters.
        return 2;
    }

    @Override
    public void updateCounters() {
        // Publishes the number of transactions still waiting, for example 0 once every one has
        // been resumed or failed.
        outstandingCounter.setValue(outstandingTransactions.size());
    }

}
