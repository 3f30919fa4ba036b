/*
 * Defines the attribute rules for a RADIUS message with code 5: every type is forbidden except
 * one, and only that type has a name. The tables are built once at class load and shared by all
 * instances.
 */
package cmg.protocols.radius.messages;

public class AccountingResponse implements RadiusCodeRules {
    public static final String NAME = "Accounting-Response";
    public static final int CODE = 5;
    
    final private static short[] attributeRules;
    final private static String[] attributeNames;
    
    static {
	// Initialising constants
	attributeRules = new short[MAX_ATTRIBUTES];
	for (int i = 0; i < attributeRules.length; ++i) {
	    attributeRules[i] = ZERO;
	}

	// Type 33 is the only one allowed, and it may appear any number of times.
	attributeRules[33] = ZERO_OR_MORE;

	attributeNames = new String[MAX_ATTRIBUTES];
	for (int i = 0; i < attributeNames.length; ++i) {
	    attributeNames[i] = "";
	}

	attributeNames[33] = "Proxy-State";
    }
    
    public short[] getAttributeRules() {
	return attributeRules;
    }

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
