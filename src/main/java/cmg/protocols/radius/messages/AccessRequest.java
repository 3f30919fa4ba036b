/*
 * Supplies static per-attribute short rule codes and names for the message whose code is 1, plus
 * that code and its display name. Unlike a zero default, the rules array here starts with 1 in
 * every slot, so each unlisted type, including 17, 21, 40 to 59 and 64 upward, reads as 1. The
 * names array covers only types 1 to 63. Types above 63 therefore get rule 1 but an empty name.
 */
package cmg.protocols.radius.messages;

public class AccessRequest implements RadiusCodeRules {

  public static final String NAME = "Access-Request";
  public static final int CODE = 1;

  /**
   * Indexed by attribute type from 0 to 254; type 255 is out of range.
   */
  private static final short[] attributeRules = new short[255];
  static {
    // default rule for every attribute type not listed below
    for(int i=0; i<255; i++) attributeRules[i] = 1;

    // The overrides must follow the default loop. Examples: type 10 yields 0, type 13 yields 1,
    // type 1 yields 2, and type 79 is not listed, so it keeps 1.
    attributeRules[ 1] = 2;
    attributeRules[ 2] = 2;
    attributeRules[ 3] = 2;
    attributeRules[ 4] = 2;
    attributeRules[ 5] = 2;
    attributeRules[ 6] = 2;
    attributeRules[ 7] = 2;
    attributeRules[ 8] = 2;
    attributeRules[ 9] = 2;
    attributeRules[ 10] = 0;
    attributeRules[ 11] = 0;
    attributeRules[ 12] = 2;
    attributeRules[ 13] = 1;
    attributeRules[ 14] = 1;
    attributeRules[ 15] = 0;
    attributeRules[ 16] = 0;
    attributeRules[ 18] = 0;
    attributeRules[ 19] = 2;
    attributeRules[ 20] = 0;
    attributeRules[ 22] = 0;
    attributeRules[ 23] = 0;
    attributeRules[ 24] = 2;
    attributeRules[ 25] = 0;
    attributeRules[ 26] = 1;
    attributeRules[ 27] = 0;
    attributeRules[ 28] = 0;
    attributeRules[ 29] = 0;
    attributeRules[ 30] = 2;
    attributeRules[ 31] = 2;
    attributeRules[ 32] = 2;
    attributeRules[ 33] = 1;
    attributeRules[ 34] = 2;
    attributeRules[ 35] = 2;
    attributeRules[ 36] = 2;
    attributeRules[ 37] = 0;
    attributeRules[ 38] = 0;
    attributeRules[ 39] = 0;
    attributeRules[ 60] = 2;
    attributeRules[ 61] = 2;
    attributeRules[ 62] = 2;
    attributeRules[ 63] = 2;
  }

  private static final String attributeNames[] = new String[255];
  static {
    // Named entries stop at 63, so a lookup of type 79 returns an empty string here even though
    // its rule is 1.
    for(int i=0; i<255; i++) attributeNames[i] = "";

    attributeNames[ 1] = "User-Name";
    attributeNames[ 2] = "User-Password";
    attributeNames[ 3] = "CHAP-Password";
    attributeNames[ 4] = "NAS-IP-Address";
    attributeNames[ 5] = "NAS-Port";
    attributeNames[ 6] = "Service-Type";
    attributeNames[ 7] = "Framed-Protocol";
    attributeNames[ 8] = "Framed-IP-Address";
    attributeNames[ 9] = "Framed-IP-Netmask";
    attributeNames[ 10] = "Framed-Routing";
    attributeNames[ 11] = "Filter-Id";
    attributeNames[ 12] = "Framed-MTU";
    attributeNames[ 13] = "Framed-Compression";
    attributeNames[ 14] = "Login-IP-Host";
    attributeNames[ 15] = "Login-Service";
    attributeNames[ 16] = "Login-TCP-Port";
    attributeNames[ 18] = "Reply-Message";
    attributeNames[ 19] = "Callback-Number";
    attributeNames[ 20] = "Callback-Id";
    attributeNames[ 22] = "Framed-Route";
    attributeNames[ 23] = "Framed-IPX-Network";
    attributeNames[ 24] = "State";
    attributeNames[ 25] = "Class";
    attributeNames[ 26] = "Vendor-Specific";
    attributeNames[ 27] = "Session-Timeout";
    attributeNames[ 28] = "Idle-Timeout";
    attributeNames[ 29] = "Termination-Action";
    attributeNames[ 30] = "Called-Station-Id";
    attributeNames[ 31] = "Calling-Station-Id";
    attributeNames[ 32] = "NAS-Identifier";
    attributeNames[ 33] = "Proxy-State";
    attributeNames[ 34] = "Login-LAT-Service";
    attributeNames[ 35] = "Login-LAT-Node";
    attributeNames[ 36] = "Login-LAT-Group";
    attributeNames[ 37] = "Framed-AppleTalk-Link";
    attributeNames[ 38] = "Framed-AppleTalk-Network";
    attributeNames[ 39] = "Framed-AppleTalk-Zone";
    attributeNames[ 60] = "CHAP-Challange";
    attributeNames[ 61] = "NAS-Port-Type";
    attributeNames[ 62] = "Port-Limit";
    attributeNames[ 63] = "Login-LAT-Port";
  }

  /**
   * Returns the static array by reference, so edits through it change the shared rules.
   */
  @Override
  public short[] getAttributeRules() { return attributeRules; }

  /**
   * Has no range check; types outside 0 to 254 throw ArrayIndexOutOfBoundsException.
   */
  @Override
  public String getAttributeName(int type) { return attributeNames[type]; }

  @Override
  public int getCode() { return CODE; }

  @Override
  public String getName() { return NAME; }
}
