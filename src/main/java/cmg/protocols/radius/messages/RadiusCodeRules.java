/*
 * Names the occurrence rules stored in per-message rule tables, and the contract each message
 * class implements to expose its tables, code and name.
 */
package cmg.protocols.radius.messages;

public interface RadiusCodeRules {
    public static final short ZERO = 0;
    public static final short ZERO_OR_MORE = 1;
    public static final short ZERO_OR_ONE = 2;
    public static final short EXACTLY_ONE = 3;

    public static final short MAX_ATTRIBUTES = 255;
    public static final short MAX_KNOWN_ATTRIBUTES = 89;

    short[] getAttributeRules();

    String getAttributeName(int attributeType);

    int getCode();

    String getName();
}
