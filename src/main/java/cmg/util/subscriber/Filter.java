package cmg.util.subscriber;

/**
 * Very simple filter to check if a message <code>matches</code> the criteria
 * given when implement this filter. A client class can create lists of filters
 * and set to one or several subscriber listeners.
 * <p>
 * The concept of filtering can be seen it two ways depending on the
 * implementation: a) Is used to filter out messages that does not match, thus
 * <code>Filter</code> are used. b) Is used to find out what subscribers should
 * receive a message.
 * 
 */
public interface Filter {

  /**
   * Method that determines if the provided message matches this filter criteria
   * or not.
   * 
   * @param message to compare against
   * @return <code>true</code> if the message matches, <code>false</code>
   *         otherwise.
   */
  public boolean match(Object message);

}
