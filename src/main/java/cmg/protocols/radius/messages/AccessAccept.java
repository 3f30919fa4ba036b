/*
 * Supplies a fixed per-attribute table of short rule codes and a table of attribute names for the
 * message whose code is 2, along with that code and a display name. Both tables are static arrays
 * indexed directly by attribute type. Static initialisers build them once when the class loads, so
 * every instance shares them and holds no state of its own. A caller reads a rule by indexing the
 * array from getAttributeRules with a type, and labels that type with getAttributeName. Types with
 * no entry fall back to rule 0 and an empty name.
 */
package cmg.protocols.radius.messages;

public class AccessAccept implements RadiusCodeRules {

  public static final String NAME = "Access-Accept";
  /**
   * Value returned by getCode; being public and static, it can be read without creating an
   * instance.
   */
  public static final int CODE = 2;

  /**
   * Holds one short per attribute type 0 to 254; type 255 has no slot, so indexing with it throws
   * ArrayIndexOutOfBoundsException.
   */
  private static final short[] attributeRules = new short[255];
  static {
    // default rule for every attribute type not listed below
    for(int i=0; i<255; i++) attributeRules[i] = 0;

    // These assignments must come after the default loop, because that loop writes every slot.
    // Entries set to 0 here equal the default. For example, type 11 yields 1, while type 17 is not
    // listed and yields 0.
    attributeRules[ 1] = 2;
    attributeRules[ 2] = 0;
    attributeRules[ 3] = 0;
    attributeRules[ 4] = 0;
    attributeRules[ 5] = 0;
    attributeRules[ 6] = 2;
    attributeRules[ 7] = 2;
    attributeRules[ 8] = 2;
    attributeRules[ 9] = 2;
    attributeRules[ 10] = 2;
    attributeRules[ 11] = 1;
    attributeRules[ 12] = 2;
    attributeRules[ 13] = 1;
    attributeRules[ 14] = 1;
    attributeRules[ 15] = 2;
    attributeRules[ 16] = 2;
    attributeRules[ 18] = 1;
    attributeRules[ 19] = 2;
    attributeRules[ 20] = 2;
    attributeRules[ 22] = 1;
    attributeRules[ 23] = 2;
    attributeRules[ 24] = 2;
    attributeRules[ 25] = 1;
    attributeRules[ 26] = 1;
    attributeRules[ 27] = 2;
    attributeRules[ 28] = 2;
    attributeRules[ 29] = 2;
    attributeRules[ 30] = 0;
    attributeRules[ 31] = 0;
    attributeRules[ 32] = 0;
    attributeRules[ 33] = 1;
    attributeRules[ 34] = 2;
    attributeRules[ 35] = 2;
    attributeRules[ 36] = 2;
    attributeRules[ 37] = 2;
    attributeRules[ 38] = 1;
    attributeRules[ 39] = 2;
    attributeRules[ 60] = 0;
    attributeRules[ 61] = 0;
    attributeRules[ 62] = 2;
    attributeRules[ 63] = 2;
    attributeRules[ 70] = 0;
    attributeRules[ 71] = 2;
    attributeRules[ 72] = 2;
    attributeRules[ 73] = 0;
    attributeRules[ 74] = 0;
    attributeRules[ 75] = 0;
    attributeRules[ 76] = 0;
    attributeRules[ 77] = 0;
    attributeRules[ 78] = 1;
    attributeRules[ 79] = 1;
    attributeRules[ 80] = 2;
    attributeRules[ 84] = 2;
    attributeRules[ 85] = 2;
    attributeRules[ 87] = 0;
    attributeRules[ 88] = 2;
  }

  /**
   * Runs parallel to attributeRules, with the same length and the same indexing by type.
   */
  private static final String attributeNames[] = new String[255];
  static {
    // Filling every slot first means a lookup of an unlisted type such as 17 or 40 returns an
    // empty string rather than null.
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
   * Returns the shared static array itself, not a copy, so a write through the result changes the
   * rules that every instance and every later caller sees.
   */
  @Override
  public short[] getAttributeRules() { return attributeRules; }

  /**
   * Performs a plain index lookup with no range check: a type below 0 or above 254 throws
   * ArrayIndexOutOfBoundsException.
   */
  @Override
  public String getAttributeName(int type) { return attributeNames[type]; }

  @Override
  public int getCode() { return CODE; }

  @Override
  public String getName() { return NAME; }

}
