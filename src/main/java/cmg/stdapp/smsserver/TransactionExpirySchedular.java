/*
 * Runs a background loop that expires pending transactions once their deadline passes, sharing one
 * mutex with the callers. add registers an entry per sequence number, keeping insertion order in a
 * LinkedHashSet beside a number-to-entry map. remove(int) returns an entry only once its last
 * number is gone. The loop watches the oldest number only, and stop ends it.
 */
package cmg.stdapp.smsserver;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Map;

public class TransactionExpirySchedular implements Runnable {

	private volatile boolean stop = false;

	private final SmsServer server;

	private Object mutex = new Object();

	private LinkedHashSet<Integer> transactionsSeqNumbers = new LinkedHashSet<Integer>(1000);

	private Map<Integer, TransactionExpire> transactionsMap = new HashMap<Integer, TransactionExpire>(1000);

	public TransactionExpirySchedular(SmsServer server) {
		this.server = server;
	}

	public void run() {
		while (!stop) {
			TransactionExpire next = getNext();
			if (next != null) {
				// A negative delta means the deadline is still ahead. For expiry 500 ms away,
				// delta is -500, so the loop waits up to 500 ms and then re-checks the head.
				final long delta = System.currentTimeMillis()
				- next.getExpiryTime().getTimeStamp();
				if (delta < 0) {
					// not yet due: sleep until the expiry time is reached
					synchronized (mutex) {
						try {
							mutex.wait(delta * -1L);
						} catch (InterruptedException e) {
							continue;
						}
					}
				} else {
					try {
						// server.expires runs only when remove reports that a registered number
						// was dropped. Any Throwable is discarded so the loop keeps running.
						if (remove(next))
							server.expires(next);
					} catch (Throwable e) {

					}
				}
			} else {
				try {
					synchronized (mutex) {
						try {
							// With nothing queued, the thread waits until add or stop notifies it.
							// Otherwise it waits at most the SMSC response timer.
							if (transactionsSeqNumbers.size() == 0)
								mutex.wait();
							else {
								mutex.wait(server.getSmscResponseTimer());
							}

						} catch (InterruptedException e) {
							e.printStackTrace();
							// will stay awake
						}
					}
				} catch (Throwable e) {
				}
			}

		}
	}

	private TransactionExpire getNext() {
		TransactionExpire element = null;
		synchronized (mutex) {
			if (!transactionsSeqNumbers.isEmpty()) {
				Iterator<Integer> itr = transactionsSeqNumbers.iterator();
				if (itr.hasNext())
					element = transactionsMap.get(itr.next());
			}
		}
		return element;
	}

	private boolean remove(TransactionExpire transactionExpire) {
		boolean removed = false;
		synchronized (mutex) {
			for (int seqNum : transactionExpire.getSequenceNumbers()) {
				removed = transactionsSeqNumbers.remove(seqNum);
				transactionsMap.remove(seqNum);
			}
		}
		return removed;
	}

	public TransactionExpire remove(int sequenceNumber) {
		TransactionExpire transaction = null;
		synchronized (mutex) {
			transaction = transactionsMap.remove(sequenceNumber);
			transactionsSeqNumbers.remove(sequenceNumber);
			if (transaction!=null && transaction.removeSequenceNumber(sequenceNumber) == 0)
				return transaction;
			else
				return null;
		}
	}

	public boolean add(TransactionExpire transactionExpire, int sequenceNumber) {
		boolean added = false;
		if (transactionExpire != null) {
			synchronized (mutex) {
				added = transactionsSeqNumbers.add(sequenceNumber);
				transactionsMap.put(sequenceNumber, transactionExpire);
				// Only the step from empty to one entry wakes the thread. A later addition goes to
				// the end of the order, so the head the thread is timing out on stays the same.
				if (transactionsSeqNumbers.size() == 1)
					mutex.notifyAll();
			}
		}
		return added;
	}

	public void stop() {
		// The volatile flag plus notifyAll lets a waiting loop see the stop at once, rather than
		// after its timeout.
		stop = true;
		synchronized (mutex) {
			mutex.notifyAll();
		}
	}

}
