package cmg.runtime.engine.transaction;

/**
 * Callback receiving the master transaction when it has ended.
 */
public interface TransactionEndedListener {
	
	/**
	 * Handle transaction ended.
	 *
	 * @param master the master
	 */
	public void handleTransactionEnded(MasterTransaction master);

}
