package cmg.mgmt.alarm;

/**
 * Exception is thrown on serious alarm agent errors
 */
public class AlarmAgentException extends Exception {
  private static final long serialVersionUID = 3720043083582752838L;

  public AlarmAgentException(String message) {
    super(message);
  }

  /**
   * The key is passed as the detail message and e is kept as the cause.
   */
  public AlarmAgentException(String key, Exception e) {
    super(key, e);
  }
}
