/*
 * Lets a subclass choose between the parent's pooled, suspending path and running localProcess
 * inline on the caller's thread under the readers lock, followed by routing.
 */
package cmg.runtime.engine.activity;

import cmg.runtime.engine.processing.ProcessingResults;
import cmg.runtime.engine.transaction.Transaction;

public abstract class AbstractSynchronousProcessingActivity extends
		AbstractSynchronousActivity {

	@Override
	protected void initialize(int poolSize) {
		// A synchronous activity always gets a one-thread pool; otherwise the requested size is
		// used.
		if (!isSynchronousActivity()) {
			super.initialize(poolSize);
		} else {
			super.initialize(1);
		}
	}

	@Override
	public final ProcessingResults process(
			final Transaction transaction) {
		ProcessingResults results = null;
		// The inline path returns localProcess's own result and neither suspends the transaction
		// nor counts the request.
		if (isSynchronousActivity()) {
			results = super.process(transaction);
		} else {
			getReadersLock();
			try {
				results = localProcess(transaction);
			} finally {
				releaseReadersLock();
			}
			route(transaction);
		}
		return results;

	}

	protected abstract boolean isSynchronousActivity();

}
