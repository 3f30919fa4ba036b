package cmg.stdapp.radius;

/**
 * This class declares the keys that can be used as globals by different activities.
 */
public class ActivityKeysDeclaration {
  /**
   * Key for the sender of the Radius message
   */
  public static final String SENDER_KEY = "Sender-Activity";

  /**
   * Key for the client ip address
   */
  public static final String CLIENT_IPADDRESS_KEY = "Client-Address";

  /**
   * Key for the request Authenticator
   */
  public static final String REQUEST_AUTHENTICATOR_KEY = "Request-Authenticator";

  /**
   * Key for the client port
   */
  public static final String CLIENT_PORT_KEY = "Client-Port";

  /**
   * Key for the response selector
   */
  public static final String RESPONSE_SELECTOR_KEY = "Response-Selector";
  /**
   * Key for the Radius packet code
   */
  public static final String RADIUS_CODE_KEY = "Header-Request-Code";
  /**
   * Key for the Radius Request Identifier
   */
  public static final String RADIUS_REQUEST_ID_KEY = "Header-Request-Id";
  /**
   * Key for the Correlation identifier
   */
  public static final String CORRELATION_ID = "Correlation-Id";

  /**
   * Shared literal for flags stored as strings in the map event.
   */
  public static final String TRUE_CONSTANT = "true";

  /**
   * Returns null rather than an empty array, so callers must check for null.
   */
  public String[] getUsedKeys() {
    return null;
  }

  public String[] getFunctions() {
    return new String[] {};
  }

}
