package cmg.runtime.engine;

import cmg.runtime.engine.transaction.MasterTransaction;
import cmg.runtime.engine.transaction.Transaction;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * A strategy which will hold back transactions for a given activity.
 */
public class ActivityStrategy implements ProcessingStrategy {
	/**
	 * Concurrent queue because transactions are added from processing threads while disposal may
	 * run elsewhere.
	 */
	private final Queue<Transaction> transQueue = new ConcurrentLinkedQueue<Transaction>();
	private final String activityName;

	/**
	 * Constructor
	 * 
	 * @param dActivityName The Activity to hold back transactions from
	 */
	public ActivityStrategy(String dActivityName) {
		this.activityName = dActivityName;
	}

	/** {@inheritDoc} */
	@Override
	public void disposeStrategy() {
		// Resumes every held transaction; the queue is not emptied, so disposing twice resumes
		// them again.
		for (Transaction vTrans : transQueue) {
			vTrans.resume();
		}
	}

	/**
	 * Master transactions are not held back by this strategy.
	 * 
	 * {@inheritDoc}
	 */
	@Override
	public void handleMasterTransaction(MasterTransaction dRequest) {
	}

	/** {@inheritDoc} */
	@Override
	public void handleTransaction(Transaction dRsp) {
		// Matches by substring, so any activity whose name contains the given name is held.
		if (dRsp.getCurrentActivity().getName().contains(activityName)) {
			dRsp.suspend();
			transQueue.add(dRsp);
		}
	}
}
