package cmg.protocols.udp;

/**
 * ControlInterface declares the common functional elements that different 
 * modules need to implement, and specifies what the request to the thread will 
 * do.
 * 
 */
public interface ControlInterface {

  /**
   * Stopped: Module is stopped and ready to be re-started.
   */
  public static final int STOPPED = 0;
  /**
   * Running: Module is in its normal operating state.
   */
  public static final int RUNNING = 1;
  /**
   * Paused: Module is paused.
   */
  public static final int PAUSED = 2;
  /**
   * Aborted: Module is aborting.
   */
  public static final int ABORTED = 3;
  /**
   * Starting: Module is starting.
   */
  public static final int STARTING = 4;
  /**
   * Pausing: Module is pausing.
   */
  public static final int PAUSING = 5;
  /**
   * Resuming: Module is resuming from pause.
   */
  public static final int RESUMING = 6;
  /**
   * Stopping: Module is stopping.
   */
  public static final int STOPPING = 7;
  /**
   * Suspending: Module is suspending.
   */
  public static final int SUSPENDING = 8;
  /**
   * Suspended: Module is suspended.
   */
  public static final int SUSPENDED = 9;
  /**
   * Flushing: Module is flushing.
   */
  public static final int FLUSHING = 10;
  /**
   * Flushed: Module is flushed.
   */
  public static final int FLUSHED = 11;

  /**
   * Initialise method. This can be used to read data from a DB or the file 
   * system.
   * @throws Exception 
   */
  public void initialise() throws Exception;

  /**
   * Start the module. This method starts the main thread of the module.
   */
  public void start();

  /**
   * Stop the module. This stops the main thread of the module.
   */
  public void stop();

  /**
   * Suspend the module.
   */
  public void suspend();

  /**
   * Pause the module.
   */
  public void pause();

  /**
   * Resume the module.
   */
  public void resume();

  /**
   * Flush the module.
   */
  public void flush();

  /**
   * Abort the module.
   */
  public void abort();
}
