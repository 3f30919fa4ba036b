package cmg.util.timeouthandler;

/**
 * Exposed through the JMX registration done by TimeWatcher. Times are milliseconds from the moment
 * of the call and go negative for overdue entries.
 */
public interface TimeWatcherMBean {

  /**
   * Method that can be used to fetch the current total size of the TimeWatcher.
   * This method should always return a value greater than or equal to zero.
   * @return the TimeWatcher size.
   */
  public int getSize();
  
  /**
   * Method that will return the time left until the first element in the tree
   * expires. Zero is returned if the tree is empty.
   * @return the estimated time to live left for the first object in the watcher.
   */
  public long getFirstElementTime();
  
  /**
   * Method that will return the time left until the last element in the tree
   * expires. Zero is returned if the tree is empty. If this value is high and
   * the first element time value is very low it could be that objects are not
   * removed correctly from the tree.
   * @return the estimated time to live for the last object in the watcher.
   */
  public long getLastElementTime();
  
  /**
   * Invoking this method will clear all data in the map that this objects
   * stores.
   */
  public void clear();
  
}
