/*
 * Builds the text of log messages for Radius packet handling, as static helpers that only
 * concatenate strings. Messages about a packet's peer all take the host and port from an RRPair
 * through getSenderInfo, so the format is the same for incoming, outgoing and duplicate packets.
 * The private constructor keeps the class from being instantiated.
 */
package cmg.stdapp.radius;

public class LogmessageBuilder {

  private LogmessageBuilder() {
  }

  /**
   * Formats the peer as "host:port" from the address text and the port, for example
   * "<address>:1812".
   */
  public static String getSenderInfo(final RRPair input) {
    final StringBuilder sb = new StringBuilder();
    sb.append(input.getHost().getHostAddress());
    sb.append(':');
    sb.append(input.getPort());
    return sb.toString();
  }

  public static String getSenderMessage(final RRPair input) {
    final StringBuilder sb = new StringBuilder();
    sb.append("Radius datagram from ");
    sb.append(getSenderInfo(input));
    sb.append(". ");
    return sb.toString();
  }

  /**
   * Used for values the code does not recognise or support. getInvalidAttributeMessage uses the
   * same layout but says the value is invalid instead.
   */
  public static String getWrongAttributeMessage(final String attribute, final String value) {
    StringBuilder sb = new StringBuilder();
    sb.append("Attribute ");
    sb.append(attribute);
    sb.append(" has unknown or not implemented value ");
    sb.append(value);
    sb.append(". Packet discarded.");
    return sb.toString();
  }

  public static String getInvalidAttributeMessage(final String attribute, final String value) {
    StringBuilder sb = new StringBuilder();
    sb.append("Attribute ");
    sb.append(attribute);
    sb.append(" has invalid value ");
    sb.append(value);
    sb.append(". Packet discarded.");
    return sb.toString();
  }

  /**
   * Converts the number with String.valueOf, so attribute "X" with value 5 gives "Attribute X has
   * unknown or not implemented value 5. Packet discarded."
   */
  public static String getWrongAttributeMessage(final String attribute, final int value) {
    return getWrongAttributeMessage(attribute, String.valueOf(value));
  }

  public static String getParameterMissingMessage(final String parameterName) {
    final StringBuilder sb = new StringBuilder();
    sb.append("The parameter '");
    sb.append(parameterName);
    sb.append("' is missing.");
    return sb.toString();
  }

  /**
   * Puts the type number in quotes and the name in parentheses, so type 4 named "X" gives "The
   * standard attribute '4' (X) could not be created in the Radius packet."
   */
  public static String getCouldNotCreateAttributeMessage(final int attributeType, final String attributeName) {
    final StringBuilder sb = new StringBuilder();
    sb.append("The standard attribute '");
    sb.append(attributeType);
    sb.append("' (");
    sb.append(attributeName);
    sb.append(") could not be created in the Radius packet.");
    return sb.toString();
  }

  public static String getCouldNotCreateVendorAttributeMessage(final int attributeType, final String attributeName) {
    final StringBuilder sb = new StringBuilder();
    sb.append("The vendor specific attribute '");
    sb.append(attributeType);
    sb.append("' (");
    sb.append(attributeName);
    sb.append(") could not be created in the Radius packet.");
    return sb.toString();
  }

  /**
   * Declares throws Exception, so callers must catch or declare it, although the body only builds
   * a string.
   */
  public static String getSendingPacketMessage(final RRPair input) throws Exception {
    final StringBuilder sb = new StringBuilder();
    sb.append("Sending packet to ");
    sb.append(getSenderInfo(input));
    sb.append(". ");
    return sb.toString();
  }

  public static String getDuplicateMessage(final RRPair input) {
    final StringBuilder sb = new StringBuilder();
    sb.append("The packet from ");
    sb.append(getSenderInfo(input));
    sb.append(" is a retransmission. ");
    return sb.toString();
  }
}
