package cmg.util.timeouthandler;

import java.io.Serializable;

/**
 * TimeStamp is the identifier the timer thread will use to figure out when a
 * specific event has expired.
 * <p>
 * A <code>TimeStamp</code> holds the information about when it shall expire and
 * how many time stamps that have been expiring at the exact same time. This is
 * needed to support two events to expire at the exact same time without
 * overwriting each other in the <code>TimeWatcher</code>.
 * 
 */
public class TimeStamp implements Serializable, Comparable<TimeStamp> {
  private static final long serialVersionUID = 1630303607942698723L;

  private final long expireTime;

  private final int sequenceNumber;

  private final ExpireAction action;

  /**
   * action may be null, as createTimeStamp() passes none; such a stamp cannot be fired by
   * TimeWatcher.
   */
  public TimeStamp(long expireTime, int sequenceNumber, ExpireAction action) {
    this.expireTime = expireTime;
    this.sequenceNumber = sequenceNumber;
    this.action = action;
  }

  /**
   * Orders by expire time, then sequence number. Stamps equal in both compare as 0, so a TreeMap
   * keeps only one of them and a second put replaces the first entry's object.
   */
  public int compareTo(TimeStamp o) {
    if (getExpireTime() < o.getExpireTime()) {
      return -1;
    } else if (getExpireTime() > o.getExpireTime()) {
      return 1;
    }
    if (getSequenceNumber() < o.getSequenceNumber()) {
      return -1;
    } else if (getSequenceNumber() > o.getSequenceNumber()) {
      return 1;
    }
    return 0;
  }

  /**
   * Method to get the date and time this object was set to expire at. The date
   * and time is in milliseconds since January 1. 1970 00:00:00.000 GMT and does
   * not include any transformation to local time.
   * 
   * @return the time for the event to expire.
   */
  public long getExpireTime() {
    return expireTime;
  }

  /**
   * Method to get the sequence number for this timestamp so that events
   * sharing the same expire time can be distinguished.
   * 
   * @return the sequence number.
   */
  public int getSequenceNumber() {
    return sequenceNumber;
  }

  /**
   * Method that will return the <code>ExpireAction</code> implementation that was
   * passed as parameter when the <code>TimeStamp</code> was created. The action
   * will contain the code that shall be executed when the <code>TimeStamp</code>
   * expires.
   * 
   * @return expiration action.
   */
  public ExpireAction getAction() {
    return action;
  }
}
