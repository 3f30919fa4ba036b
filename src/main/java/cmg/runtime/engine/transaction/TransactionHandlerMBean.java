/*
 * JMX view of the active transaction count and configured timeout.
 */
package cmg.runtime.engine.transaction;

public interface TransactionHandlerMBean {

	int getActiveTransactions();

	long getTransactionTimeout();

}
