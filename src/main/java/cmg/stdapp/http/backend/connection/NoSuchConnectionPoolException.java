package cmg.stdapp.http.backend.connection;

/**
 * This exception should be thrown in situations where there are no connection
 * pools with the connection identifier that was passed. Similar with errors in
 * row numbers and connection ids. This exception also prepares a message and
 * also includes the proper connection identifier.
 * 
 */
public class NoSuchConnectionPoolException extends ConnectionRowException {
  private static final long serialVersionUID = -4127872979373703017L;
  /**
   * The prepared message (for logging etc) explaining the problem with the
   * connection id.
   */
  private String            myPreparedMessage;

  /**
   * Constructs an NoSuchConnectionPoolException with a connection identifier.
   * 
   * @param message
   *          The error message to give.
   * @param connectionIdentifier
   *          The connection identifier.
   */
  public NoSuchConnectionPoolException(String message, String connectionIdentifier) {
    super(message);
    StringBuilder sb = new StringBuilder();
    // For example, id "A" gives the message "Connection Identifier A is missing in Connection
    // Pools - Http Back-End."
    sb.append("Connection Identifier ").append(connectionIdentifier);
    sb.append(" is missing in Connection Pools - Http Back-End.");
    myPreparedMessage = sb.toString();
  }

  /**
   * Gets the prepared message for the connection identifier
   */
  @Override
  public String getPreparedMessage() {
    return myPreparedMessage;
  }
}
