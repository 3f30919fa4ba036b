package cmg.util.timeouthandler;

/**
 * Action class that shall be executed when a timestamp have expired.
 * <p>
 * The type of object that is generic type T is used to link a timestamp to a
 * specific object of data. This can be used for example to find the location of
 * data and distribute the timeout event correctly in the system.
 * 
 * @param <T> the type of the object linked to the timestamp.
 */
public interface ExpireAction<T> {
  /**
   * Method to be implemented and executed when a timestamp has expired.
   * 
   * @param myTimeStamp the timestamp.
   * @param linkedObject the object that the timestamp was linked to.
   */
  public void onExpire(TimeStamp myTimeStamp, T linkedObject);
}
