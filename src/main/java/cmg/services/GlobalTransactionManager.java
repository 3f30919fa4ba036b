/*
 * Hands out global transaction ids and, for each id, increasing trace sequence numbers.
 */
package cmg.services;

public interface GlobalTransactionManager {
	public static final String TRACE_SEQUENCE = "__TraceSequence";
	public static final String GLOBAL_TRANSACTION_ID = "__GlobalTransactionID";
	public long getNextId();

	public long getNextSequence(long nextId);
}
