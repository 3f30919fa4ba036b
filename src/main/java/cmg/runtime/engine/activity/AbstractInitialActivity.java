/*
 * Starts transactions in response to outside events. process runs the subclass's localProcess on
 * the caller's thread under the readers lock, then clears the next activity and returns the result
 * unchanged. createTransaction builds a new master transaction with this activity as its
 * initiator. Request counters use counter type 2, take each signature from the Request, and the
 * performance-monitor definitions list four request, timeout, processing-time and latency
 * counters.
 */
package cmg.runtime.engine.activity;

import cmg.runtime.congestion.controller.CongestionException;
import cmg.runtime.engine.processing.ProcessingResults;
import cmg.runtime.engine.processing.Request;
import cmg.runtime.engine.processing.SignatureMetaData;
import cmg.runtime.engine.transaction.MasterTransaction;
import cmg.runtime.engine.transaction.Transaction;
import cmg.runtime.engine.transaction.TransactionInitiator;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * This class needs be fired by an event triggered from outside the system, such
 * as a message received from an external system.
 * 
 */
public abstract class AbstractInitialActivity extends AbstractCountingActivity<Request> implements TransactionInitiator {

    /**
     * {@inheritDoc}
     */
    @Override
    public ProcessingResults process(Transaction transaction) {

        Transaction myTransaction = null;
        getReadersLock();
        ProcessingResults results;

        try {
            results = localProcess(transaction);
        }
        finally {
            // Released in finally, so an exception from localProcess frees the lock and then
            // reaches the caller.
            releaseReadersLock();
        }

        // Clears the next activity after local processing, so any value set during localProcess is
        // not kept.
        transaction.setNextActivity(null);

        return results;

    }

    protected abstract ProcessingResults localProcess(Transaction transaction);

    /**
     * May throw CongestionException instead of returning a transaction.
     */
    protected MasterTransaction createTransaction(Request request) throws CongestionException {
        return super.createTransaction(this, request);
    }

    @Override
    public Integer getCounterType() {
        // createCounterMap uses this type for every request counter of this activity.
        return 2;
    }

    @Override
    public SignatureMetaData getSignature(Request r) {
        // Counts are keyed by the signature the Request carries; a null here sends them to the
        // fallback signature in AbstractCountingActivity.
        return r.getSignatureMetaData();
    }

    @Override
    public Map<String, String[]> getCounterDefinitionForPM() {
        // Insertion order is kept, so the four definitions come back in the order they are added.
        Map<String, String[]> counters = new LinkedHashMap<String, String[]>();

        String packageName = "cmg.services.performancemonitor.CounterPM";
        String groupName = this.belongsTo() + " counters";

        // Takes the part after the last '/', or the whole name when there is none; "in/Order"
        // gives "Order".
        String activityName = this.getName().substring(this.getName().lastIndexOf("/") + 1);
        String parameter = this.belongsTo() + "." + activityName;

        // The entries share one layout: description, group, performance-monitor class name,
        // counter name, parameter.
        String[] counterData = { "The difference in  the number of incoming requests between each update.", groupName,
                packageName, "countRequests", parameter };
        String key = parameter + ": Diff, Requests";

        counters.put(key, counterData);

        String[] counterData2 = { "The difference in  the number of timeouts between each update.", groupName, packageName,
                "countTimeouts", parameter };
        key = parameter + ": Diff, Timeouts";

        counters.put(key, counterData2);

        String[] counterData3 = { "The difference in  the Processing Time between each update.", groupName, packageName,
        "countProcessingTime", parameter };
        key = parameter + ": Diff, Processing Time";

        counters.put(key, counterData3);

        String[] counterData4 = { "The time used, from start to success, for transactions initiated by a specified "
                + "request type.", groupName, packageName, "countLatency", parameter };
        key = parameter + ": Latency";

        counters.put(key, counterData4);

        return counters;
    }

}
