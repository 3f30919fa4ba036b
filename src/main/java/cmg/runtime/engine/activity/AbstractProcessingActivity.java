/*
 * Local step of a flow that always handles visitors, runs the subclass's localProcess under the
 * readers lock, then routes the transaction and returns the result unchanged. process is final, so
 * subclasses only supply localProcess.
 */
package cmg.runtime.engine.activity;

import cmg.runtime.engine.processing.ProcessingResults;
import cmg.runtime.engine.transaction.Transaction;
import cmg.services.ActivityImpl;

/**
 * Non-participating, local activity
 */
public abstract class AbstractProcessingActivity extends ActivityImpl {

    // Process request
    @Override
    public final ProcessingResults process(Transaction transaction) {

        // Always handle visitors
        handleVisitor(transaction);

        // Local processing
        getReadersLock();
        ProcessingResults results;
        try {
            results = localProcess(transaction);
        }
        finally {
            releaseReadersLock();
        }

        // Routing happens after the lock is released and is skipped if localProcess throws.
        route(transaction);

        return results;

    }

    protected abstract ProcessingResults localProcess(Transaction transaction);

}
