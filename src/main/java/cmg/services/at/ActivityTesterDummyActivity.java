/*
 * No-op processing activity that always returns SUCCESS and does nothing on initialize or cleanup;
 * the tester uses instances as start-point and breakpoint markers in traces.
 */
package cmg.services.at;

import cmg.runtime.engine.activity.AbstractProcessingActivity;
import cmg.runtime.engine.activity.ActivitySetupException;
import cmg.runtime.engine.processing.ProcessingResults;
import cmg.runtime.engine.transaction.Transaction;

public class ActivityTesterDummyActivity extends AbstractProcessingActivity {

    @Override
    protected ProcessingResults localProcess(Transaction transaction) {
        return ProcessingResults.SUCCESS;
    }

    @Override
    protected void localCleanup() {
    }

    @Override
    protected void localInitialize() throws ActivitySetupException {
    }

}
