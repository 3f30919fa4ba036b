/*
 * Supplies a static table of short rule codes and a table of attribute names, both indexed by
 * attribute type, for the message whose code is 3. It also returns that code and a display name.
 * Static blocks fill each table with a default and then overwrite the listed types. Only five
 * listed types end up differing from the default rule of 0: types 18, 33 and 79 get 1, and types
 * 75 and 80 get 2. Callers index the rules array directly and fetch a label for the same type
 * through getAttributeName.
 */
package cmg.protocols.radius.messages;

public class AccessReject implements RadiusCodeRules {

  public static final String NAME = "Access-Reject";
  /**
   * Returned by getCode, and readable without an instance because it is public and static.
   */
  public static final int CODE = 3;

  /**
   * Has 255 slots covering types 0 to 254; an index of 255 or above throws
   * ArrayIndexOutOfBoundsException.
   */
  private static final short[] attributeRules = new short[255];
  static {
    // default rule for every attribute type not listed below
    for(int i=0; i<255; i++) attributeRules[i] = 0;

    // The overrides have effect only because they follow the default loop. Worked cases: type 75
    // yields 2, type 18 yields 1, and type 5 is listed as 0, which matches the default.
    attributeRules[ 1] = 0;
    attributeRules[ 2] = 0;
    attributeRules[ 3] = 0;
    attributeRules[ 4] = 0;
    attributeRules[ 5] = 0;
    attributeRules[ 6] = 0;
    attributeRules[ 7] = 0;
    attributeRules[ 8] = 0;
    attributeRules[ 9] = 0;
    attributeRules[ 10] = 0;
    attributeRules[ 11] = 0;
    attributeRules[ 12] = 0;
    attributeRules[ 13] = 0;
    attributeRules[ 14] = 0;
    attributeRules[ 15] = 0;
    attributeRules[ 16] = 0;
    attributeRules[ 18] = 1;
    attributeRules[ 19] = 0;
    attributeRules[ 20] = 0;
    attributeRules[ 22] = 0;
    attributeRules[ 23] = 0;
    attributeRules[ 24] = 0;
    attributeRules[ 25] = 0;
    attributeRules[ 26] = 0;
    attributeRules[ 27] = 0;
    attributeRules[ 28] = 0;
    attributeRules[ 29] = 0;
    attributeRules[ 30] = 0;
    attributeRules[ 31] = 0;
    attributeRules[ 32] = 0;
    attributeRules[ 33] = 1;
    attributeRules[ 34] = 0;
    attributeRules[ 35] = 0;
    attributeRules[ 36] = 0;
    attributeRules[ 37] = 0;
    attributeRules[ 38] = 0;
    attributeRules[ 39] = 0;
    attributeRules[ 60] = 0;
    attributeRules[ 61] = 0;
    attributeRules[ 62] = 0;
    attributeRules[ 63] = 0;
    attributeRules[ 70] = 0;
    attributeRules[ 71] = 0;
    attributeRules[ 72] = 0;
    attributeRules[ 73] = 0;
    attributeRules[ 74] = 0;
    attributeRules[ 75] = 2;
    attributeRules[ 76] = 0;
    attributeRules[ 77] = 0;
    attributeRules[ 78] = 0;
    attributeRules[ 79] = 1;
    attributeRules[ 80] = 2;
    attributeRules[ 84] = 0;
    attributeRules[ 85] = 0;
    attributeRules[ 87] = 0;
    attributeRules[ 88] = 0;
  }

  /**
   * Mirrors attributeRules in length and indexing, so one type value selects both its rule and its
   * name.
   */
  private static final String attributeNames[] = new String[255];
  static {
    // Prefilling with empty strings means that unlisted types in range, such as 17 or 50, never
    // return null.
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
    attributeNames[ 70] = "ARAP-Password";
    attributeNames[ 71] = "ARAP-Features";
    attributeNames[ 72] = "ARAP-Zone-Access";
    attributeNames[ 73] = "ARAP-Security";
    attributeNames[ 74] = "ARAP-Security-Data";
    attributeNames[ 75] = "Password-Retry";
    attributeNames[ 76] = "Prompt";
    attributeNames[ 77] = "Connect-Info";
    attributeNames[ 78] = "Configuration-Token";
    attributeNames[ 79] = "EAP-Message";
    attributeNames[ 80] = "Message-Authenticator";
    attributeNames[ 84] = "ARAP-Challenge-Response";
    attributeNames[ 85] = "Acct-Interim-Interval";
    attributeNames[ 87] = "NAS-Port-Id";
    attributeNames[ 88] = "Framed-Pool";
  }

  /**
   * Returns the live static array, not a copy; any element a caller writes affects every instance
   * of this class.
   */
  @Override
  public short[] getAttributeRules() { return attributeRules; }

  /**
   * Performs a direct index with no range check, so any type outside 0 to 254 throws
   * ArrayIndexOutOfBoundsException.
   */
  @Override
  public String getAttributeName(int type) { return attributeNames[type]; }

  @Override
  public int getCode() { return CODE; }

  @Override
  public String getName() { return NAME; }
}
