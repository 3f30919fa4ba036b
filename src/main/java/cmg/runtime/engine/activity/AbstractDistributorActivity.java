package cmg.runtime.engine.activity;

import cmg.runtime.engine.processing.ProcessingResults;
import cmg.runtime.engine.transaction.Transaction;

/**
 * Counting activity that processes a transaction locally and then routes it
 * to the next activity.
 * 
 */
public abstract class AbstractDistributorActivity extends AbstractCountingActivity<Transaction> {

    // Process request
    @Override
    public final ProcessingResults process(Transaction transaction) {

        // Always handle visitors
        handleVisitor(transaction);

        // Local processing
        getReadersLock();
        ProcessingResults results;
        try {
            // Counting here runs under the readers lock, which the finally always releases even if
            // localProcess throws.
            results = localProcess(transaction);
        }
        finally {
            releaseReadersLock();
        }

        // Routing runs after local processing whatever the result, and is skipped only if
        // localProcess throws.
        route(transaction);

        return results;

    }

    protected abstract ProcessingResults localProcess(Transaction transaction);

    @Override
    public Integer getCounterType() {
        // Type 4, shared with AbstractAsynchronousActivity.
        return 4;
    }

}
