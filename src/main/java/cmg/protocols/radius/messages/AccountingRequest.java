/*
 * Defines which attribute types may appear, and how often, in a RADIUS message with code 4, along
 * with a display name for each known type. A static initialiser builds two tables of
 * MAX_ATTRIBUTES entries, indexed by attribute type, once when the class loads. Every instance
 * then shares these tables and only exposes them through the RadiusCodeRules methods.
 */
package cmg.protocols.radius.messages;

public class AccountingRequest implements RadiusCodeRules {
    public static final String NAME = "Accounting-Request";
    public static final int CODE = 4;
    
    final private static short[] attributeRules;
    final private static String[] attributeNames;
    
    static {
	// Initialising constants
	attributeRules = new short[MAX_ATTRIBUTES];
	// Every type starts as ZERO_OR_ONE, so the assignments below list only the exceptions; types 0
	// and 89 to 254 keep this default.
	for (int i = 0; i < attributeRules.length; ++i) {
	    attributeRules[i] = ZERO_OR_ONE;
	}

	// ZERO marks a type that must not appear in this message.
	attributeRules[2] = ZERO;
	attributeRules[3] = ZERO;

	attributeRules[11] = ZERO_OR_MORE;
	attributeRules[13] = ZERO_OR_MORE;
	attributeRules[14] = ZERO_OR_MORE;
	attributeRules[18] = ZERO;
	
	attributeRules[22] = ZERO_OR_MORE;
	attributeRules[24] = ZERO;
	attributeRules[25] = ZERO_OR_MORE;
	attributeRules[26] = ZERO_OR_MORE;
	attributeRules[33] = ZERO_OR_MORE;
	
	// Types 40 and 44 are the only ones that every such message must carry exactly once.
	attributeRules[40] = EXACTLY_ONE;
	attributeRules[44] = EXACTLY_ONE;
	
	attributeRules[50] = ZERO_OR_MORE;
	attributeRules[51] = ZERO_OR_MORE;
	
	attributeRules[60] = ZERO;
	
	// These restate the default ZERO_OR_ONE, and each index is assigned only once, so the order of
	// these lines does not change the result.
	attributeRules[52] = ZERO_OR_ONE;
	attributeRules[53] = ZERO_OR_ONE;
	attributeRules[55] = ZERO_OR_ONE;

	attributeRules[87] = ZERO_OR_ONE;

	attributeRules[77] = ZERO_OR_MORE;

	attributeRules[80] = ZERO;

	attributeRules[84] = ZERO;

	attributeRules[72] = ZERO;
	attributeRules[71] = ZERO;

	attributeRules[70] = ZERO;

	attributeRules[73] = ZERO;

	attributeRules[74] = ZERO;

	attributeRules[85] = ZERO;

	attributeRules[88] = ZERO;

	attributeRules[76] = ZERO;

	attributeRules[75] = ZERO;

	attributeRules[78] = ZERO;

	attributeRules[79] = ZERO;
	
	attributeNames = new String[MAX_ATTRIBUTES];
	// Unnamed types map to an empty string rather than null.
	for (int i = 0; i < attributeNames.length; ++i) {
	    attributeNames[i] = "";
	}
	
	attributeNames[2] = "User-Password";
	attributeNames[3] = "CHAP-Password";

	attributeNames[11] = "Filter-Id";
	attributeNames[13] = "Framed-Compression";

	attributeNames[14] = "Login-IP-Host";
	attributeNames[18] = "Reply-Message";

	attributeNames[22] = "Framed-Route";
	attributeNames[24] = "State";

	attributeNames[25] = "Class";
	attributeNames[26] = "Vendor-Specific";

	attributeNames[33] = "Proxy-State";

	attributeNames[40] = "Acct-Status-Type";
	attributeNames[44] = "Acct-Session-Id";

	attributeNames[50] = "Acct-Multi-Session-Id";
	attributeNames[51] = "Acct-Link-Count";

	attributeNames[60] = "CHAP-Challange";

	attributeNames[52] = "Acct-Input-Gigawords";
	attributeNames[53] = "Acct-Output-Gigawords";
	attributeNames[55] = "Event-Timestamp";

	attributeNames[87] = "NAS-Port-Id";

	attributeNames[77] = "Connect-Info";

	attributeNames[80] = "Message-Authenticator";

	attributeNames[84] = "ARAP-Challenge-Response";

	attributeNames[72] = "ARAP-Zone-Access";

	attributeNames[71] = "ARAP-Features";

	attributeNames[70] = "ARAP-Password";

	attributeNames[73] = "ARAP-Security";

	attributeNames[74] = "ARAP-Security-Data";

	attributeNames[85] = "Acct-Interim-Interval";

	attributeNames[88] = "Framed-Pool";

	attributeNames[76] = "Prompt";

	attributeNames[75] = "Password-Retry";

	attributeNames[78] = "Configuration-Token";

	attributeNames[79] = "EAP-Message";
    }

    /**
     * Returns the shared static array itself, so a caller that writes into it changes the rules
     * for every instance.
     */
    public short[] getAttributeRules() {
	return attributeRules;
    }

    /**
     * Valid types run from 0 to 254; any other value throws ArrayIndexOutOfBoundsException.
     */
    public String getAttributeName(int attributeType) {
	return attributeNames[attributeType];
    }

    public int getCode() {
	return CODE;
    }

    public String getName() {
	return NAME;
    }
}
