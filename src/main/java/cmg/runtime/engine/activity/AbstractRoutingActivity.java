/*
 * Local step of a flow whose subclass chooses the next activity itself. process handles visitors,
 * then runs localProcess under the readers lock with a fresh RoutingResultHolder, then sets the
 * transaction's next activity from that holder and returns the result.
 */
package cmg.runtime.engine.activity;

import cmg.runtime.engine.processing.ProcessingResults;
import cmg.runtime.engine.processing.RoutingResultHolder;
import cmg.runtime.engine.transaction.Transaction;
import cmg.services.ActivityImpl;

/**
 * Non-participating, local activity that chooses the next route itself
 */
public abstract class AbstractRoutingActivity extends ActivityImpl {

    // Process request
    @Override
    public final ProcessingResults process(Transaction transaction) {

        // Always handle visitors
        handleVisitor(transaction);

        // Local processing
        getReadersLock();
        ProcessingResults results;
        RoutingResultHolder routing;
        try {
            routing = new RoutingResultHolder();
            results = localProcess(transaction, routing);
        }
        finally {
            releaseReadersLock();
        }

        // Takes the route only after localProcess returns normally; if it throws, the next
        // activity is left unchanged.
        transaction.setNextActivity(routing.getRoute());

        return results;
    }

    protected abstract ProcessingResults localProcess(Transaction transaction, RoutingResultHolder routing);

}
