/*
 * Keeps one process-wide set of nine counters for database distribution. getInstance lazily
 * creates a singleton, initialise installs the Counter references in it, and each inc method
 * forwards to one of them. initialise must run before any inc call, because until then every field
 * is null and an inc would throw NullPointerException. Calling initialise again swaps in the new
 * counters.
 */
package cmg.stdapp.database;

import cmg.services.counter.Counter;

public class DatabaseDistributorCounters {

    private Counter totalAttInsertCounter;
    private Counter totalAttUpdateCounter;
    private Counter totalAttDeleteCounter;
    private Counter totalAttInsertUpdateCounter;
    private Counter totalSucInsertCounter;
    private Counter totalSucUpdateCounter;
    private Counter totalSucDeleteCounter;
    private Counter totalSucInsertUpdateCounter;
    private Counter totalErrorCounter;

    /**
     * Created on the first getInstance call and never replaced afterwards.
     */
    private static DatabaseDistributorCounters databaseDistributorCounters;

    /**
     * Synchronized so two first callers cannot each create an instance; later calls return the
     * same object.
     */
    public synchronized static DatabaseDistributorCounters getInstance() {
        if (databaseDistributorCounters == null) {
            databaseDistributorCounters = new DatabaseDistributorCounters();
        }
        return databaseDistributorCounters;
    }

    /**
     * Only stores the references and is not synchronized, so it should complete before other
     * threads start incrementing.
     */
    public void initialise(Counter totalAttInsertCounter, Counter totalAttUpdateCounter,
                           Counter totalAttDeleteCounter, Counter totalAttInsertUpdateCounter,
                           Counter totalSucInsertCounter, Counter totalSucUpdateCounter,
                           Counter totalSucDeleteCounter, Counter totalSucInsertUpdateCounter,
                           Counter totalErrorCounter) {
        this.totalAttInsertCounter = totalAttInsertCounter;
        this.totalAttUpdateCounter = totalAttUpdateCounter;
        this.totalAttDeleteCounter = totalAttDeleteCounter;
        this.totalAttInsertUpdateCounter = totalAttInsertUpdateCounter;
        this.totalSucInsertCounter = totalSucInsertCounter;
        this.totalSucUpdateCounter = totalSucUpdateCounter;
        this.totalSucDeleteCounter = totalSucDeleteCounter;
        this.totalSucInsertUpdateCounter = totalSucInsertUpdateCounter;
        this.totalErrorCounter = totalErrorCounter;
    }

    /**
     * Each inc method calls inc on exactly one stored counter and adds no other logic.
     */
    public void incAttInsert() {
        totalAttInsertCounter.inc();
    }

    public void incAttUpdate() {
        totalAttUpdateCounter.inc();
    }

    public void incAttDelete() {
        totalAttDeleteCounter.inc();
    }

    public void incAttInsertUpdate() {
        totalAttInsertUpdateCounter.inc();
    }

    public void incSucInsert() {
        totalSucInsertCounter.inc();
    }

    public void incSucUpdate() {
        totalSucUpdateCounter.inc();
    }

    public void incSucDelete() {
        totalSucDeleteCounter.inc();
    }

    public void incSucInsertUpdate() {
        totalSucInsertUpdateCounter.inc();
    }

    public void incErrors() {
        totalErrorCounter.inc();
    }
}
