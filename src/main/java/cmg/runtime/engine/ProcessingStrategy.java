package cmg.runtime.engine;

import cmg.runtime.engine.transaction.MasterTransaction;
import cmg.runtime.engine.transaction.Transaction;

/**
 * A strategy applied to transactions by a RuntimeVisitor.
 */
public interface ProcessingStrategy {

	/**
	 * Processes master transactions
	 * 
	 * @param dRequest
	 */
	public void handleMasterTransaction(MasterTransaction dRequest);

	/**
	 * Processes slave transactions
	 * 
	 * @param dSlaveTrans
	 */
	public void handleTransaction(Transaction dSlaveTrans);

	/**
	 * Ends the strategy
	 */
	public void disposeStrategy();
}
