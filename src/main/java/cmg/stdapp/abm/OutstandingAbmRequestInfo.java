/*
 * Holds one pending ABM request: its transaction id, message, fully qualified id and a mutable
 * timeout. It exposes the timeout to the expiry framework as a TimeStamp keyed by the transaction
 * id. expire does nothing, and ordering follows those timestamps.
 */
package cmg.stdapp.abm;

import cmg.protocols.abm.messages.AbmMessage;
import cmg.util.expirywatcher.Expirable;
import cmg.util.expirywatcher.TimeStamp;

/**
 * Information about an outstanding ABM request.
 */
public class OutstandingAbmRequestInfo implements Expirable {

    private final String abmTransactionId;
    private long timeoutTime;
    private final AbmMessage abmMessage;
    private final String transactionFQId;

    public OutstandingAbmRequestInfo(String theAbmTransactionId, long theTimeoutTime, AbmMessage theAbmMessage, String theFQid) {
        abmTransactionId = theAbmTransactionId;
        timeoutTime = theTimeoutTime;
        abmMessage = theAbmMessage;
        transactionFQId = theFQid;
    }

    public String getAbmTransactionId() {
        return abmTransactionId;
    }

    public void expire() {
        // Intentionally empty
    }

    public TimeStamp getExpiryTime() {
        // A new TimeStamp is built on each call from the current timeout and the transaction id.
        return new TimeStamp(getTimeoutTime(), getAbmTransactionId());
    }

    public void setExpiryTime(TimeStamp theTimeStamp) {
        // Only the timeout is taken from the given TimeStamp, and the transaction id stays
        // unchanged.
        setTimeoutTime(theTimeStamp.getTimeStamp());
    }

    public int compareTo(Expirable o) {
        // Ordering is delegated entirely to comparing the two TimeStamps.
        return this.getExpiryTime().compareTo(o.getExpiryTime());
    }

    @Override
    public boolean equals(Object o) {
        if (null != o && o instanceof OutstandingAbmRequestInfo) {
            OutstandingAbmRequestInfo reqInfo = (OutstandingAbmRequestInfo) o;

            // Two infos are equal only when both the transaction id and the timeout match, and the
            // message and FQ id are ignored.
            return (this.abmTransactionId.equals(reqInfo.abmTransactionId) && this.timeoutTime == reqInfo.timeoutTime);
        }
        return false;
    }

    @Override
    public int hashCode() {
        int hash = 1;
        // Combines the same two fields that equals uses, with multiplier 31, so hashCode agrees
        // with equals. Changing the timeout changes the hash.
        hash = 31 * hash + this.abmTransactionId.hashCode();
        hash = 31 * hash + Long.valueOf(this.timeoutTime).hashCode();
        return hash;
    }

    public long getTimeoutTime() {
        return timeoutTime;
    }

    public void setTimeoutTime(long theTimeoutTime) {
        this.timeoutTime = theTimeoutTime;
    }

    public AbmMessage getAbmMessage() {
        return abmMessage;
    }

    public String getTransactionFQId() {
        return transactionFQId;
    }

}
