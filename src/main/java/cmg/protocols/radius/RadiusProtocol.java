/*
 * Maps RADIUS attribute type numbers to descriptor objects and turns loosely typed values into
 * RadiusPacketAttr instances. The static table is filled once when the class loads, and
 * createRadiusAttribute reads it to pick an encoding from the descriptor's data type code. Numeric
 * input becomes four big-endian bytes, dotted address text becomes raw bytes, and every other type
 * code becomes the bytes of the value's string form. The table is a public static array, so every
 * caller shares it and any code can replace its entries.
 */
package cmg.protocols.radius;

import cmg.protocols.radius.attributes.ARAPChallengeResponse;
import cmg.protocols.radius.attributes.ARAPFeatures;
import cmg.protocols.radius.attributes.ARAPPassword;
import cmg.protocols.radius.attributes.ARAPSecurity;
import cmg.protocols.radius.attributes.ARAPSecurityData;
import cmg.protocols.radius.attributes.ARAPZoneAccess;
import cmg.protocols.radius.attributes.AcctAuthentic;
import cmg.protocols.radius.attributes.AcctDelayTime;
import cmg.protocols.radius.attributes.AcctInputGigawords;
import cmg.protocols.radius.attributes.AcctInputOctets;
import cmg.protocols.radius.attributes.AcctInputPackets;
import cmg.protocols.radius.attributes.AcctInterimInterval;
import cmg.protocols.radius.attributes.AcctLinkCount;
import cmg.protocols.radius.attributes.AcctMultiSessionId;
import cmg.protocols.radius.attributes.AcctOutputGigawords;
import cmg.protocols.radius.attributes.AcctOutputOctets;
import cmg.protocols.radius.attributes.AcctOutputPackets;
import cmg.protocols.radius.attributes.AcctSessionId;
import cmg.protocols.radius.attributes.AcctSessionTime;
import cmg.protocols.radius.attributes.AcctStatusType;
import cmg.protocols.radius.attributes.AcctTerminateCause;
import cmg.protocols.radius.attributes.CHAPChallenge;
import cmg.protocols.radius.attributes.CHAPPassword;
import cmg.protocols.radius.attributes.CallbackId;
import cmg.protocols.radius.attributes.CallbackNumber;
import cmg.protocols.radius.attributes.CalledStationId;
import cmg.protocols.radius.attributes.CallingStationId;
import cmg.protocols.radius.attributes.ClassAttribute;
import cmg.protocols.radius.attributes.ConfigurationToken;
import cmg.protocols.radius.attributes.ConnectInfo;
import cmg.protocols.radius.attributes.EAPMessage;
import cmg.protocols.radius.attributes.EventTimestamp;
import cmg.protocols.radius.attributes.FilterId;
import cmg.protocols.radius.attributes.FramedAppleTalkLink;
import cmg.protocols.radius.attributes.FramedAppleTalkNetwork;
import cmg.protocols.radius.attributes.FramedAppleTalkZone;
import cmg.protocols.radius.attributes.FramedCompression;
import cmg.protocols.radius.attributes.FramedIPAddress;
import cmg.protocols.radius.attributes.FramedIPNetmask;
import cmg.protocols.radius.attributes.FramedIPXNetwork;
import cmg.protocols.radius.attributes.FramedMTU;
import cmg.protocols.radius.attributes.FramedPool;
import cmg.protocols.radius.attributes.FramedProtocol;
import cmg.protocols.radius.attributes.FramedRoute;
import cmg.protocols.radius.attributes.FramedRouting;
import cmg.protocols.radius.attributes.IdleTimeout;
import cmg.protocols.radius.attributes.LoginIPHost;
import cmg.protocols.radius.attributes.LoginLATGroup;
import cmg.protocols.radius.attributes.LoginLATNode;
import cmg.protocols.radius.attributes.LoginLATPort;
import cmg.protocols.radius.attributes.LoginLATService;
import cmg.protocols.radius.attributes.LoginService;
import cmg.protocols.radius.attributes.LoginTCPPort;
import cmg.protocols.radius.attributes.MessageAuthenticator;
import cmg.protocols.radius.attributes.NASIPAddress;
import cmg.protocols.radius.attributes.NASIdentifier;
import cmg.protocols.radius.attributes.NASPort;
import cmg.protocols.radius.attributes.NASPortId;
import cmg.protocols.radius.attributes.NASPortType;
import cmg.protocols.radius.attributes.PasswordRetry;
import cmg.protocols.radius.attributes.PortLimit;
import cmg.protocols.radius.attributes.Prompt;
import cmg.protocols.radius.attributes.ProxyState;
import cmg.protocols.radius.attributes.RadiusAttribute;
import cmg.protocols.radius.attributes.ReplyMessage;
import cmg.protocols.radius.attributes.ServiceType;
import cmg.protocols.radius.attributes.SessionTimeout;
import cmg.protocols.radius.attributes.State;
import cmg.protocols.radius.attributes.TerminationAction;
import cmg.protocols.radius.attributes.UserName;
import cmg.protocols.radius.attributes.UserPassword;

import java.util.StringTokenizer;

/**
 * Holds only static members, so callers use it without creating an instance.
 */
public final class RadiusProtocol {

    /**
     * Sizes the lookup table; because the array length is 255, valid indices run from 0 to 254,
     * and type 255 cannot be looked up.
     */
    public final static short MAX_ATTRIBUTES = 255;
    /**
     * Indexed directly by attribute type number; any slot not assigned in the static block below
     * stays null.
     */
    public final static RadiusAttribute[] standardAttributes = new RadiusAttribute[MAX_ATTRIBUTES];

    static {
        // The known Standard Radius attributes, indexed by attribute type
        standardAttributes[45] = new AcctAuthentic();
        // Each assignment puts one descriptor at the slot equal to its type number; the order of
        // the lines has no effect on the result.
        standardAttributes[41] = new AcctDelayTime();
        standardAttributes[42] = new AcctInputOctets();
        standardAttributes[47] = new AcctInputPackets();
        standardAttributes[51] = new AcctLinkCount();
        standardAttributes[50] = new AcctMultiSessionId();
        standardAttributes[43] = new AcctOutputOctets();
        standardAttributes[48] = new AcctOutputPackets();
        standardAttributes[44] = new AcctSessionId();
        standardAttributes[46] = new AcctSessionTime();
        standardAttributes[40] = new AcctStatusType();
        standardAttributes[49] = new AcctTerminateCause();
        standardAttributes[20] = new CallbackId();
        standardAttributes[19] = new CallbackNumber();
        standardAttributes[30] = new CalledStationId();
        standardAttributes[31] = new CallingStationId();
        standardAttributes[60] = new CHAPChallenge();
        standardAttributes[3] = new CHAPPassword();
        standardAttributes[25] = new ClassAttribute();
        standardAttributes[11] = new FilterId();
        standardAttributes[37] = new FramedAppleTalkLink();
        standardAttributes[38] = new FramedAppleTalkNetwork();
        standardAttributes[39] = new FramedAppleTalkZone();
        standardAttributes[13] = new FramedCompression();
        standardAttributes[8] = new FramedIPAddress();
        standardAttributes[9] = new FramedIPNetmask();
        standardAttributes[23] = new FramedIPXNetwork();
        standardAttributes[12] = new FramedMTU();
        standardAttributes[7] = new FramedProtocol();
        standardAttributes[22] = new FramedRoute();
        standardAttributes[10] = new FramedRouting();
        standardAttributes[28] = new IdleTimeout();
        standardAttributes[14] = new LoginIPHost();
        standardAttributes[36] = new LoginLATGroup();
        standardAttributes[35] = new LoginLATNode();
        standardAttributes[63] = new LoginLATPort();
        standardAttributes[34] = new LoginLATService();
        standardAttributes[15] = new LoginService();
        standardAttributes[16] = new LoginTCPPort();
        standardAttributes[32] = new NASIdentifier();
        standardAttributes[4] = new NASIPAddress();
        standardAttributes[5] = new NASPort();
        standardAttributes[61] = new NASPortType();
        standardAttributes[62] = new PortLimit();
        standardAttributes[33] = new ProxyState();
        standardAttributes[18] = new ReplyMessage();
        standardAttributes[6] = new ServiceType();
        standardAttributes[27] = new SessionTimeout();
        standardAttributes[24] = new State();
        standardAttributes[29] = new TerminationAction();
        standardAttributes[1] = new UserName();
        standardAttributes[2] = new UserPassword();
        standardAttributes[52] = new AcctInputGigawords();
        standardAttributes[53] = new AcctOutputGigawords();
        standardAttributes[84] = new ARAPChallengeResponse();
        standardAttributes[72] = new ARAPZoneAccess();
        standardAttributes[71] = new ARAPFeatures();
        standardAttributes[70] = new ARAPPassword();
        standardAttributes[73] = new ARAPSecurity();
        standardAttributes[74] = new ARAPSecurityData();
        standardAttributes[85] = new AcctInterimInterval();
        standardAttributes[77] = new ConnectInfo();
        standardAttributes[78] = new ConfigurationToken();
        standardAttributes[79] = new EAPMessage();
        standardAttributes[55] = new EventTimestamp();
        standardAttributes[88] = new FramedPool();
        standardAttributes[87] = new NASPortId();
        standardAttributes[80] = new MessageAuthenticator();
        standardAttributes[76] = new Prompt();
        standardAttributes[75] = new PasswordRetry();
    }

    /**
     * Precondition: attributeType must be an index assigned in the static block, because an
     * unassigned slot holds null and the getDataType call then throws NullPointerException, while
     * an index outside 0 to 254 throws ArrayIndexOutOfBoundsException.
     */
    public static RadiusPacketAttr createRadiusAttribute(int attributeType, Object attributeValue) throws NumberFormatException {

        // The descriptor gives only the encoding code here; the value itself never passes through
        // the descriptor.
        int dataType = standardAttributes[attributeType].getDataType();

        RadiusPacketAttr attr = null;

        // Codes 1 and 2 share one path and are stored as a four-byte integer through the
        // RadiusPacketAttr(int, int) constructor, which calls toByteArray.
        if (dataType == 1 ||
            dataType == 2) {
            if (attributeValue instanceof Number) {
                // intValue keeps only the low 32 bits, so a Long or Double input is truncated
                // before encoding; for example 7.9 becomes 7.
                attr = new RadiusPacketAttr(attributeType, ((Number) attributeValue).intValue());
            } else {
                // Non-numeric input is parsed from its string form, so "3600" becomes 3600, which
                // is stored as bytes 00 00 0E 10; text that does not parse, including "null" from
                // a null value, throws NumberFormatException.
                attr = new RadiusPacketAttr(attributeType, Integer.parseInt(String.valueOf(attributeValue)));
            }
        } else if (dataType == 4) {
            // Code 4 accepts either a number holding the four address bytes or dotted text.
            if (attributeValue instanceof Number) {
                attr = new RadiusPacketAttr(attributeType, ((Number) attributeValue).intValue());
            } else {
                String ipString = String.valueOf(attributeValue);
                // Split the address into a 4-byte array.
                StringTokenizer st = new StringTokenizer(ipString, ".");
                // Fixed at four bytes: text with fewer than four parts leaves the remaining bytes
                // at zero, and text with more than four parts throws
                // ArrayIndexOutOfBoundsException when n reaches 4.
                byte data[] = new byte[4];
                short n = 0;
                while (st.hasMoreTokens()) {
                    // The cast keeps the low eight bits, so 200 is stored as the byte -56 with the
                    // same bit pattern 0xC8; parts outside 0 to 255 wrap silently, and a
                    // non-numeric part throws NumberFormatException.
                    data[n++] = (byte) Integer.parseInt(st.nextToken());
                }
                // The raw four-byte array goes straight into the attribute with no copy, so this
                // path skips the int conversion used for numeric input.
                attr = new RadiusPacketAttr(attributeType, data);
            }
        } else { // all other data types are stored as strings
            // The string constructor calls getBytes with the platform default charset, and
            // String.valueOf turns a null value into the text "null", so null input gives a
            // four-byte value here rather than an exception.
            attr = new RadiusPacketAttr(attributeType, String.valueOf(attributeValue));
        }

        // Every branch above assigns attr, so the result is never null; a failure is reported only
        // as a thrown exception.
        return attr;
    }
}
