package cmg.runtime.engine;

import cmg.runtime.engine.transaction.MasterTransaction;
import cmg.runtime.engine.transaction.Transaction;

import java.util.concurrent.CountDownLatch;

/**
 * A strategy which will hold back master transactions issued on a front end input port until
 * the strategy has been disposed.
 */
public class FrontEndLatchStrategy implements ProcessingStrategy {

	private final CountDownLatch latch;
	private final String activityName;

	/**
	 * Constructor
	 * 
	 * @param dActivityName The frontend port to hold back processing of
	 * @param dOccurrences The number of disposals needed to release the latch
	 */
	public FrontEndLatchStrategy(String dActivityName, int dOccurrences) {
		// Master transactions stay blocked until disposeStrategy has been called dOccurrences
		// times; zero lets everything through.
		latch = new CountDownLatch(dOccurrences);
		this.activityName = dActivityName;
	}

	/** {@inheritDoc} */
	@Override
	public void disposeStrategy() {
		latch.countDown();
	}

	/** {@inheritDoc} */
	@Override
	public void handleMasterTransaction(MasterTransaction dRequest) {
		// Matches by name suffix, unlike ActivityStrategy which matches by substring.
		if (dRequest.getTransactionInitiator().getActivity().getName().endsWith(activityName)) {
			try {
				latch.await();
			} catch (Exception e) {
				// An interrupted waiter counts the latch down once itself, so interruptions also
				// move toward release.
				latch.countDown();
			}
		}
	}

	/**
	 * {@inheritDoc}
	 * 
	 * This strategy does not hold any of the incoming transactions.
	 */
	@Override
	public void handleTransaction(Transaction dRsp) {
	}
}
