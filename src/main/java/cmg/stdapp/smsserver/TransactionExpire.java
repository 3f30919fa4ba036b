/*
 * Tracks one transaction, the set of SMPP sequence numbers still pending for it, and the time at
 * which it should expire. TransactionExpirySchedular registers the object under each of its
 * numbers and removes them one by one through remove(int).
 */
package cmg.stdapp.smsserver;

import cmg.runtime.engine.transaction.Transaction;
import cmg.util.expirywatcher.Expirable;
import cmg.util.expirywatcher.TimeStamp;

import java.util.HashSet;

public class TransactionExpire {
	private Transaction transaction;

	private TimeStamp expiryTime;

	private HashSet<Integer> sequenceNumbers = new HashSet<Integer>();

	public TransactionExpire(Transaction transaction) {
		this.transaction = transaction;
	}
	
	public void addSequenceNumber(int sequenceNumber){
		sequenceNumbers.add(sequenceNumber);
	}

	public int removeSequenceNumber(int sequenceNumber){
		sequenceNumbers.remove(sequenceNumber);
		
		// Returns how many numbers remain, so 0 tells the caller the last one is gone. Removing an
		// absent number leaves the count unchanged.
		return sequenceNumbers.size();
	}
	
	public HashSet<Integer> getSequenceNumbers() {
		return sequenceNumbers;
	}
	public void setExpiryTime(long delay, int seqNum) {
		this.expiryTime = new TimeStamp(delay, String.valueOf(seqNum));
	}

	public Transaction getTransaction() {
		return transaction;
	}

	public void setTransaction(Transaction transaction) {
		this.transaction = transaction;
	}

	public TimeStamp getExpiryTime() {
		return expiryTime;
	}

	public void setExpiryTime(TimeStamp expiryTime) {
		this.expiryTime = expiryTime;
	}

	public void expire() {
	}

	public int compareTo(Expirable o) {
		return getExpiryTime().compareTo(o.getExpiryTime());
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// The hash depends only on the expiry time, and is 0 when no expiry time is set.
		result = prime * result
				+ ((expiryTime == null) ? 0 : expiryTime.hashCode());
		return result;
	}

}
