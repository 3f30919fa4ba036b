/*
 * Counts global transaction ids up from 1 and keeps a separate counter per id, using atomic
 * operations so concurrent callers get distinct values.
 */
package cmg.services;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

public class GlobalTransactionManagerImpl implements GlobalTransactionManager {
	private AtomicLong lastGlobalTransactionId = new AtomicLong(0);

	private ConcurrentHashMap<Long, AtomicLong> traceSequenceForGlobalTransactionId = new ConcurrentHashMap<Long, AtomicLong>();

	@Override
	public long getNextId() {
		return lastGlobalTransactionId.incrementAndGet();
	}

	@Override
	public long getNextSequence(long nextId) {
		AtomicLong newSequence = new AtomicLong(0);
		// putIfAbsent keeps a counter another thread installed first; the first call for a new id
		// returns 1.
		AtomicLong sequence = traceSequenceForGlobalTransactionId.putIfAbsent(nextId, newSequence);
		if (sequence == null) {
			sequence = newSequence;
		}
		return sequence.incrementAndGet();
	}
}
