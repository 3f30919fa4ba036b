package cmg.util.timeouthandler;

import cmg.component.jmx.Agent;

import java.util.NoSuchElementException;
import java.util.TreeMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;
import java.util.logging.Logger;

/**
 * The <code>TimeWatcher</code> will be added to a registrar (using
 * <code>TimeStamp</code> as key) or somehow be set so an action will happen
 * after x ms.
 * <p>
 * The time since <code>Jan 1, 1970 00:00:00</code> will be stored and checked
 * periodically to see if the action shall be executed.
 * 
 */
public class TimeWatcher extends Thread implements TimeWatcherMBean {
  // Static class variable to be used for creating
  // TimeWatcher names.
  private static final AtomicInteger instances = new AtomicInteger(0);
  // Lock shared by all TimeWatcher instances.
  private static final Lock lock = new ReentrantLock();
  
  // Name of this component.
  private static final String COMPONENT_NAME = "TimeWatcher";

  /**
   * Internal structure to hold all data.
   */
  @SuppressWarnings("rawtypes")
  private TreeMap<TimeStamp, Object> tree;

  /**
   * Boolean to keep the thread running. Will be changed through calling method
   * <code>stopRunning</code>.
   */
  private boolean shallStop = false;
  
  /**
   * Instance of <code>Logger</code> from the system. Will be used to write
   * messages.
   */
  private Logger myLogger;

  /**
   * Constructor that sets the Logger to be used for outputting messages
   * during runtime.
   * <p>
   * The thread name will be named <code>TimeWatcher_SomeInstance</code>. The
   * instance number is at a static level increased each time a new TimeWatcher
   * instance is created.
   * 
   * @param myLogger the logger to be used for this instance.
   */
  @SuppressWarnings("rawtypes")
  public TimeWatcher(Logger myLogger) {
    // The thread name is part of the MBean name registered below and unregistered in stopRunning,
    // so the counter keeps it unique per instance.
    super("TimeWatcher_" + instances.incrementAndGet());
    this.myLogger = myLogger;
    tree = new TreeMap<TimeStamp, Object>();
    // Register mbean
    Agent.registerComponentMonitoring("Runtime:type=Session Management,name=" + this.getName(), this);
  }

  /**
   * Add an object to this TimeWatcher that will expire at the time set in the time
   * stamp. Once the time has been reached, the action contained in the
   * <code>TimeStamp</code> will trigger with the object provided when added to the
   * TimeWatcher.
   * 
   * @param time the <code>TimeStamp</code> to hold the time for an object.
   * @param object the object to be linked to the <code>TimeStamp</code> so we
   * know what object to handle.
   */
  @SuppressWarnings("unchecked")
  public void add(TimeStamp time, Object object) {
    // Make sure we get synchronized access.
    lock.lock();
    try {
      // The lock is static, so adds on different watchers also wait on each other. A key equal to
      // an existing stamp replaces its object, which then never expires.
      tree.put(time, object);
    } catch (Throwable t) {
      myLogger.severe("Unexpected error when adding timestamp: " + t.getMessage());
    } finally {
      // Release the lock.
      lock.unlock();
    }
  }

  /**
   * Method that will remove an object from the TimeWatcher.
   * 
   * @param time the <code>TimeStamp</code> to use as key when removing the object.
   */
  public void remove(TimeStamp time) {
    if (time == null) {
      myLogger.info("Failed to remove the timestamp as it is not initialized." +
          " Timestamp is null");
      return;
    }
    // Make sure we get synchronized access.
    lock.lock();
    try {
      tree.remove(time);
    } catch (Throwable e) {
      myLogger.info("Unable to remove the timestamp due to the error-"+e.getMessage( ));
    } finally {
      // Release the lock.
      lock.unlock();
    }
  }

  /**
   * Call this method to stop the thread.
   */
  public void stopRunning() {
    shallStop = true;
    // Unregisters right away, while run() may still be finishing its current pass.
    Agent.unregisterComponentMonitoring("Runtime:type=Session Management,name=" + this.getName());
  }

  @Override
  public void clear() {
    // Make sure we get synchronized access.
    lock.lock();
    try {
      tree.clear();
    } catch (Throwable t) {
      myLogger.severe("Unexpected error when clearing timestamps: " + t.getMessage());
    } finally {
      // Release the lock.
      lock.unlock();
    }
  }

  @SuppressWarnings("unchecked")
  @Override
  public void run() {
    while(shallStop == false) {
      try {
        // Make sure we get synchronized access.
        lock.lock();
        // firstKey throws NoSuchElementException on an empty tree; that is the idle case handled
        // below.
        TimeStamp stamp = tree.firstKey();
        long millisToSleep = stamp.getExpireTime() - System.currentTimeMillis();
        if (millisToSleep <= 0) {
          // The entry is removed under the lock and the action runs after it is released, so other
          // threads can add or remove while the action runs.
          Object obj = tree.remove(stamp);
          // Release the lock.
          lock.unlock();
          // An entry stored with a null object is removed without its action running.
          if (obj != null) {
            // An exception from the action reaches the Throwable handler with the lock already
            // released and costs one 300 ms pause.
            stamp.getAction().onExpire(stamp, obj);
          }
        } else {
          // Release the lock.
          lock.unlock();
          // Polls every 300 ms instead of sleeping until the expiry, so actions can fire up to
          // about 300 ms late.
          shortSleep();
        }
      } catch (NoSuchElementException e) {
        // Release the lock.
        lock.unlock();
        shortSleep();
      } catch(Throwable t) {
        myLogger.severe("Unexpected error when checking for expired sessions: " +
            t.getMessage());
        // Release the lock only if the error occurred while it was still held.
        if (((ReentrantLock) lock).isHeldByCurrentThread()) {
          lock.unlock();
        }
        shortSleep();
      }
    }
    // Entries still pending at stop are dropped without their actions running.
    clear();
  }

  /**
   * Sleep for 300 ms.
   */
  private void shortSleep () {
    try {
      sleep(300);
    } catch(Throwable t) {
      // Should be safe to ignore this error.
    }
  }
  
  @Override
  public int getSize() {
    // Make sure we get synchronized access.
    lock.lock();
    try {
      return tree.size();
    } catch (Throwable t) {
      myLogger.severe("Unexpected error when getting tree size: " + t.getMessage());
    } finally {
      // Release the lock.
      lock.unlock();
    }
    // Reached only if reading the size throws.
    return 0;
  }
  
  @Override
  public long getFirstElementTime() {
    // Make sure we get synchronized access.
    lock.lock();
    try {
      // Negative once the first stamp is overdue but not yet processed.
      return tree.firstKey().getExpireTime() - System.currentTimeMillis();
    } catch (NoSuchElementException nsee) {
      // If the tree is empty we just return zero.
      return 0;
    } finally {
      // Release the lock.
      lock.unlock();
    }
  }

  @Override
  public long getLastElementTime() {
    // Make sure we get synchronized access.
    lock.lock();
    try {
      return tree.lastKey().getExpireTime() - System.currentTimeMillis();
    } catch (NoSuchElementException nsee) {
      // If the tree is empty we just return zero.
      return 0;
    } finally {
      // Release the lock.
      lock.unlock();
    }
  }
}
