/*
 * Forwards master and other transactions to a single ProcessingStrategy and ends it through
 * release. The strategy decides whether a transaction is held, suspended or let through.
 */
package cmg.runtime.engine;

import cmg.runtime.engine.transaction.MasterTransaction;
import cmg.runtime.engine.transaction.Transaction;

/**
 * This is a wrapper around the ProcessingStrategies.
 */
public class RuntimeVisitor {

	private final ProcessingStrategy strategy;

	public RuntimeVisitor(ProcessingStrategy dStrategy) {
		this.strategy = dStrategy;
	}

	public void visit(MasterTransaction dReq) {
		this.strategy.handleMasterTransaction(dReq);
	}

	public void release() {
		this.strategy.disposeStrategy();
	}

	public void visit(Transaction dRsp) {
		this.strategy.handleTransaction(dRsp);
	}
}
