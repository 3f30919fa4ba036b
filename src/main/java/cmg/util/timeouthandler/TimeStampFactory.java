package cmg.util.timeouthandler;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * A TimeStampFactory implement a mechanism to easily create time stamps with
 * the accuracy independent on expire time. A time stamp factory is only creating
 * time stamps based on the system time. This factory will only update the time
 * that time stamps are created based on every N ms.
 * <p>
 * Time stamps are identified by their expire time and a sequence number to
 * avoid duplicates.
 * 
 */
public class TimeStampFactory extends Thread {
  /**
   * The update interval for the current time. The time is used as a start time of
   * creating new <code>TimeStamps</code>. (ms)
   */
  private long updateInterval = 100;

  /**
   * This thread will be running until the <code>stopRunning</code> method is
   * called.
   */
  private boolean keepRunning = true;
  
  /**
   * Snapshot of the clock, refreshed only by run(); until the thread is started every stamp uses
   * the constructor's time.
   */
  private long currentTime = 0;
  
  /**
   * Reset to zero on each refresh, so it only separates stamps created within the same tick.
   */
  private int sequenceNumber = 0;
  private long defaultOffset = 0;
  
  private final Lock lock = new ReentrantLock();

  /**
   * Constructor that creates a TimeStampFactory with the set time interval to
   * update the current time.
   * @param updateInterval the update time interval in milliseconds.
   * @param defaultOffset default expiration time used if not specified when a
   * timestamp is created in this factory. 
   */
  public TimeStampFactory(long updateInterval, long defaultOffset) {
    // Without this constructor defaultOffset stays 0, and createTimeStamp(action) then expires at
    // the current tick time.
    this(updateInterval);
    this.defaultOffset = defaultOffset;
  }

  /**
   * Constructor that creates a TimeStampFactory with the set time interval to
   * update the current time. An update interval is used to get the current time
   * for a specific time stamp. Note that configuring a too small
   * <code>updateInterval</code> may result in the system using much resources.
   * Configuring a too high <code>updateInterval</code> will result in a small
   * accuracy for the TimeStamps used to decide when a specific object expires.
   * 
   * @param updateInterval the time interval to wait before refreshing the time
   * stamp used for creating new TimeStamps. The value is specified in milli
   * seconds.
   */
  public TimeStampFactory(long updateInterval) {
    super("TimeStampFactory");
    // Initialize the time interval.
    this.updateInterval = updateInterval;
    // Make sure that the time is having a correct time initially.
    currentTime = System.currentTimeMillis();
  }

  /**
   * Method that returns a <code>TimeStamp</code> with the default expiration time
   * set when this factory was created. Note that the expire action will return
   * <code>null</code> when a call to <code>getAction()</code> is made on the
   * <code>TimeStamp</code>
   *
   * @return Instance of <code>TimeStamp</code>.
   */
  public TimeStamp createTimeStamp() {
    return createTimeStamp(null);
  }

  /**
   * Method that returns a <code>TimeStamp</code> with defined expiration time and
   * an action when the timestamp expires. The current time is used as default
   * current time when calculating the expire time.
   * 
   * @param defaultOffset the time the stamp shall be valid (ms).
   * @param action the action to be executed when the timestamp expires.
   * @return Instance of <code>TimeStamp</code>.
   */
  public TimeStamp createTimeStamp(long defaultOffset, ExpireAction action) {
    // Lock this code for synchronized access.
    lock.lock();
    int sequence = sequenceNumber++;
    // Both values are read under one lock so the sequence number belongs to the same tick as the
    // time.
    long currentTime = this.currentTime;
    // Release the lock.
    lock.unlock();
    // The base is the last refreshed time, not the call time, so expiry can be up to one
    // updateInterval early. Example: refresh at 1000, interval 100, call at 1080 with offset 500
    // gives expire time 1500, not 1580.
    return new TimeStamp(currentTime + defaultOffset, sequence, action);
  }

  /**
   * Method that returns a <code>TimeStamp</code> with default expiration time and
   * an action when the timestamp expires. The current time is used as default
   * current time when calculating the expire time.
   * 
   * @param action the action to be executed when the timestamp expires.
   * @return Instance of <code>TimeStamp</code>.
   */
  public TimeStamp createTimeStamp(ExpireAction action) {
    return createTimeStamp(defaultOffset, action);
  }

  /**
   * Method that shall be called to stop this <code>TimeStampFactory</code> when
   * no longer needed.
   */
  public void stopRunning() {
    // The loop checks the flag only between sleeps, so the thread can keep running for up to one
    // more updateInterval.
    keepRunning = false;
  }

  @Override
  public void run() {
    // Thread will run until the resource is shut down.
    while (keepRunning) {
      // Lock this code for synchronized access.
      lock.lock();
      currentTime = System.currentTimeMillis();
      // Since this is a new time sequence number is reset.
      sequenceNumber = 0;
      // Release the lock.
      lock.unlock();
      // An interrupt does not end the thread; only stopRunning does.
      try {
        // Sleep for the updateInterval period.
        Thread.sleep(updateInterval);
      } catch (Exception e) {
        // If the thread is interrupted we just continue.
      }
    }
  }
}
