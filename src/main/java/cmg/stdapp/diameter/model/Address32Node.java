package cmg.stdapp.diameter.model;

import com.ericsson.pps.diameter.rfcapi.base.avp.Avp;
import com.ericsson.pps.diameter.rfcapi.base.avp.AvpDataException;

import java.util.regex.Pattern;

/**
 * Holds an address AVP whose data is the bare address bytes, with no family prefix: 4 bytes for
 * IPv4, 16 for IPv6, 6 for MAC.
 */
class Address32Node extends SimpleDiameterNode {

    /** MAC Address delimiter character */
    public static final char MAC_DELIM = '-';
    /** MAC Address format */
    static final Pattern MAC_MATCH_PATTERN =
            Pattern.compile("[0-9a-fA-F]{1,2}(-[0-9a-fA-F]{1,2}){5}");
    /** MAC Address split delimiter pattern */
    static final Pattern MAC_SPLIT_PATTERN =
            Pattern.compile("" + Address32Node.MAC_DELIM);
    /** IPv4 Address delimiter character */
    public static final char IPV4_DELIM = '.';
    /** IPv4 Address format */
    static final Pattern IPV4_MATCH_PATTERN =
            Pattern.compile("[0-9]{1,3}(\\" + IPV4_DELIM + "[0-9]{1,3}){3}");
    /** IPv4 Address split delimiter pattern */
    static final Pattern IPV4_SPLIT_PATTERN = Pattern.compile("\\" + IPV4_DELIM);
    /** IPv6 Address delimiter character */
    public static final char IPV6_DELIM = ':';
    /** IPv6 Address format */
    static final Pattern IPV6_MATCH_PATTERN =
            Pattern.compile("[0-9a-fA-F" + IPV6_DELIM + "]+" + IPV6_DELIM + "[0-9a-fA-F" + IPV6_DELIM + "]+");
    /** IPv6 Address split1 delimiter pattern */
    static final Pattern IPV6_SPLIT1_PATTERN = Pattern.compile("" + IPV6_DELIM);
    /** IPv6 Address split2 delimiter pattern */
    static final Pattern IPV6_SPLIT2_PATTERN = Pattern.compile("" + IPV6_DELIM + IPV6_DELIM);

    static final char[] HEXDIGITS = {
        '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'
    };

    /**
     * The default AVP data is four zero bytes, which extractValueFromAvp reads back as an IPv4
     * address.
     */
    private static final byte[] EMPTY_BYTES4 = new byte[4];
    /**
     * Bytes of the last extracted or normalized address; createAvp writes them once and then
     * resets the field to null.
     */
    private byte[] m_bytes = null;

    /** Constructor. */
    public Address32Node(final String name, final int code, final boolean mandatory) {
        super(name, code, mandatory, initEmptyAvp());
    }

    /** Constructor. */
    public Address32Node(final String name, final int code, final int vendor, final boolean mandatory) {
        super(name, code, vendor, mandatory, initEmptyAvp());
    }

    private static Avp initEmptyAvp() {
        final Avp e = new Avp();
        e.setData(EMPTY_BYTES4);
        return e;
    }

    /**
     * Converts a string representation of a MAC address to a byte[6].
     *
     * @param addr The MAC address string.
     * @return The array of bytes, or null if the string is not a MAC address.
     */
    static byte[] MacAddressToBytes(final String addr) throws NumberFormatException {
        if (!MAC_MATCH_PATTERN.matcher(addr).matches()) {
            // not a MAC address
            return null;
        }
        // The limit -1 keeps trailing empty fields, so a malformed tail would show up in the count
        // instead of being dropped.
        final String[] bytestr = MAC_SPLIT_PATTERN.split(addr, -1);
        if (bytestr.length != 6) {
            throw new NumberFormatException("Bad number of bytes in MAC Address \""
                    + addr + "\" [" + bytestr.length + ']');
        }
        final byte[] result = new byte[6];
        for (int i = 0; i < 6; ++i) {
            // The pattern allows at most two hex digits, so each value is 0..255 and the range
            // check below cannot fire for a matching string.
            final int b = Integer.parseInt(bytestr[i], 16);
            if ((b & ~0xFF) != 0) {
                throw new NumberFormatException("Illegal byte value in MAC Address \""
                        + addr + "\": " + b);
            }
            result[i] = (byte) (b & 0xFF);
        }
        return result;
    }

    /**
     * Converts a byte[6] to an MAC address string representation.
     *
     * @param value The array of bytes.
     * @return The mac address string.
     */
    static String bytesToMacAddress(final byte[] value) throws NumberFormatException {
        if (value.length != 6) {
            throw new NumberFormatException("MAC Address must be 6 bytes, but is " + value.length + " bytes");
        }
        // Each byte takes two hex digits plus a delimiter, 18 chars; the trailing delimiter is cut
        // off by len - 1, giving for example "0A-1B-2C-3D-4E-5F".
        final char[] buf = new char[6 * 3];
        int len = 0;
        for (int i = 0; i < 6; ++i) {
            int hi = (value[i] & 0xF0) >>> 4;
            buf[len++] = HEXDIGITS[hi];
            hi = value[i] & 0x0F;
            buf[len++] = HEXDIGITS[hi];
            buf[len++] = MAC_DELIM;
        }
        return new String(buf, 0, len - 1);
    }

    /**
     * Converts a string representation of an IPv6 address to an byte[16].
     * <p/>
     * Ex: 0102:0304::0102:0304 would result in:
     * <pre>
     * H'0102030400000000000000000102 0304.
     * H'01 02 03 04|00 00 00 00 00 00 00 00|01 02 03 04.
     * H'0102|0304|0000|0000|0000|0000|0102|0304.
     * </pre>
     *
     * @param addr The IPv6 address string.
     * @return The array of bytes, or null if the string is not an IPv6 address.
     */
    static byte[] IPv6AddressToBytes(final String addr) throws NumberFormatException {
        if (!IPV6_MATCH_PATTERN.matcher(addr).matches()) {
            // not an IPv6 address
            return null;
        }
        final byte[] result = new byte[16];
        // first split the string according to the "::" delimiters
        final String[] halfs = IPV6_SPLIT2_PATTERN.split(addr, -1);
        if (halfs.length > 2) {
            throw new NumberFormatException("More than one \"::\" not allowed ["
                    + addr + ']');
        }
        int total = 0;
        // process all elements before and after "::"
        // iterate over the elements but maximum for second element
        for (int pair = 0; pair < halfs.length; ++pair) {
            // An empty half, as in "::1", contributes no groups; its words stay zero from the new
            // array.
            if ((halfs[pair] == null) || (halfs[pair].length() < 1)) {
                continue;
            }
            final String[] bytestr = IPV6_SPLIT1_PATTERN.split(halfs[pair], -1);
            final int len = bytestr.length;
            total += len;
            int rawAddrByte = -1;
            // Adding pair reserves at least one zero group for "::": with "::" present, at most 7
            // explicit groups are accepted.
            if ((total + pair) > 8) {
                throw new NumberFormatException("Too many bytes in IPv6 address \""
                        + addr + '"');
            }
            // calculate the position of the beginning of the 16-bits (0..7) to write into
            if (pair == 0) {
                // first element, with all ':' in front
                // i.e. ":1:2" must be processed as {"", "1", "2"}
                rawAddrByte = 0;
            } else if (pair == 1) {
                // second element, with all ':' at the end
                // i.e. "1:2:" must be processed as {"1", "2", ""}
                rawAddrByte = (8) - len;
            } else {
                // isn't supposed to happen since no more than 2 matches should be found
                continue;
            }
            // Group index g goes to bytes 2g and 2g+1, high byte first; for example 0x0102 in
            // group 0 gives bytes 01 02.
            for (int byteCnt = 0; (byteCnt < len) && (rawAddrByte < 8); ++byteCnt, ++rawAddrByte) {
                int w;
                try {
                    w = Integer.parseInt(bytestr[byteCnt], 16);
                } catch (NumberFormatException ex) {
                    throw new NumberFormatException("Non-numeric format: " + ex.getMessage() + " ["
                            + addr + "]: \"" + bytestr[byteCnt] + '"');
                }
                if ((w & ~0xFFFF) != 0) {
                    throw new NumberFormatException("Illegal 2-bytes value [" + addr + "]: \""
                            + bytestr[byteCnt] + '"');
                }
                // store this 16-bit value (each address element is 16-bits)
                result[rawAddrByte << 1] = (byte) ((w >>> 8) & 0xFF);
                result[(rawAddrByte << 1) + 1] = (byte) (w & 0xFF);
            }
        }
        // Without "::" exactly 8 groups are required; fewer, such as "1:2:3", is rejected.
        if ((halfs.length < 2) && (total < 8)) {
            throw new NumberFormatException("Too few bytes in IPv6 address \""
                    + addr + '"');
        }
        return result;
    }

    /**
     * Converts an byte[16] to an IPv6 address string representation.
     *
     * @param value The array of 16 bytes.
     * @return The IPv6 address string.
     */
    static String bytesToIPv6Address(final byte[] value) throws NumberFormatException {
        if (value.length != 16) {
            throw new NumberFormatException("IPv6 address must be 16 bytes, but is " + value.length + " bytes");
        }
        // Each group uses at most 4 hex digits plus a delimiter, 40 chars. Leading zeros are
        // dropped but the last digit is always written, so 0x0000 becomes "0" and 0x00AB becomes
        // "AB". Zero runs are never shortened to "::".
        final char[] buf = new char[8 * 5];
        int len = 0;
        for (int i = 0; i < 16; i += 2) {
            int hi = (value[i] & 0xF0) >>> 4;
            boolean zeroTail;
            // zeroTail becomes true at the first non-zero nibble and stays true, so every nibble
            // after it is written, including zeros.
            if (zeroTail = (hi > 0)) {
                buf[len++] = HEXDIGITS[hi];
            }
            hi = value[i] & 0x0F;
            if (zeroTail || (zeroTail = (hi > 0))) {
                buf[len++] = HEXDIGITS[hi];
            }
            hi = (value[i + 1] & 0xF0) >>> 4;
            if (zeroTail || (zeroTail = (hi > 0))) {
                buf[len++] = HEXDIGITS[hi];
            }
            hi = value[i + 1] & 0x0F;
            buf[len++] = HEXDIGITS[hi];
            buf[len++] = IPV6_DELIM;
        }
        return new String(buf, 0, len - 1);
    }

    /**
     * Converts a string representation of an IPv4 address to an 4-bytes array.
     *
     * @param addr The IPv4 address string.
     * @return The array of 4 bytes, or null if the string is not an IPv4 address.
     */
    static byte[] IPv4AddressToBytes(final String addr) throws NumberFormatException {
        if (!IPV4_MATCH_PATTERN.matcher(addr).matches()) {
            // not an IPv4 address
            return null;
        }
        final String[] bytestr = IPV4_SPLIT_PATTERN.split(addr, -1);
        if (bytestr.length != 4) {
            throw new NumberFormatException("Bad number of bytes in IPv4 Address \""
                    + addr + "\" [" + bytestr.length + ']');
        }
        final byte[] result = new byte[4];
        for (int i = 0; i < 4; ++i) {
            int b;
            b = Integer.parseInt(bytestr[i]);
            if ((b & ~0xFF) != 0) {
                throw new NumberFormatException("Illegal byte value in IPv4 Address \""
                        + addr + "\": " + b);
            }
            result[i] = (byte) (b & 0xFF);
        }
        return result;
    }

    /**
     * Converts a 4-bytes array to are IPv4 address string representation.
     *
     * @param value The array of bytes.
     * @return The IPv4 address string.
     */
    static String bytesToIPv4Address(final byte[] value) throws NumberFormatException {
        if (value.length != 4) {
            throw new NumberFormatException("IPv4 address must be 4 bytes, but is " + value.length + " bytes");
        }
        // Bytes are masked with 0xFF so that values above 127 print unsigned, for example
        // (byte)0xC0 gives 192.
        final StringBuilder buf = new StringBuilder();
        buf.append(Integer.toString(value[0] & 0xFF)).append('.');
        buf.append(Integer.toString(value[1] & 0xFF)).append('.');
        buf.append(Integer.toString(value[2] & 0xFF)).append('.');
        buf.append(Integer.toString(value[3] & 0xFF));
        return buf.toString();
    }

    /**
     * Extract the ADDRESS (IPv4/IPv6/MAC) value from the Avp and keeps its raw bytes.
     *
     * @param avp The Avp, must not be null.
     * @return The extracted String value.
     * @throws AvpDataException when the Avp data is malformed.
     */
    @Override
    Object extractValueFromAvp(final Avp avp) throws AvpDataException {
        // The address family is chosen by the data length alone: 4 is IPv4, 16 is IPv6, 6 is MAC.
        // Any other length is rejected.
        byte[] data = avp.getData();
        int dataLen = data.length;
        String address;
        try {
            if (dataLen == 4) {
                address = bytesToIPv4Address(data);
                // The AVP's own array is stored, not a copy.
                m_bytes = data;
            } else if (dataLen == 16) {
                address = bytesToIPv6Address(data);
                m_bytes = data;
            } else if (dataLen == 6) {
                address = bytesToMacAddress(data);
                m_bytes = data;
            } else {
                throw new AvpDataException("Unknown Address32 format H'" + OctetStringNode.bytesToHex(data));
            }
        } catch (NumberFormatException e) {
            // convert back to AvpDataException
            throw new AvpDataException(e.getMessage());
        }
        return address;
    }

    /**
     * Creates an Avp holding the bytes of the last extracted or normalized address.
     *
     * @param address The address String to write back (not used, the stored bytes are written).
     * @return the Avp, or null when no bytes are stored
     * @see #extractValueFromAvp(Avp)
     */
    @Override
    Avp createAvp(final Object address) {
        final Avp avp = new Avp();
        // When nothing was extracted or normalized since the last call, no AVP is built, so a
        // second createAvp in a row returns null.
        if (m_bytes == null) { // this shouldn't happen
            return null;
        }
        avp.setData(m_bytes);
        m_bytes = null;
        return avp;
    }

    @Override
    public void clear() {
        m_bytes = null;
        super.clear();
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        final Address32Node e = (Address32Node) super.clone();
        // The clone starts without pending bytes, so the copy and the original never share a
        // stored array.
        e.m_bytes = null;
        return e;
    }

    /**
     * Converts the input value to a byte array before returning it as a String.
     * Note: IPv4, IPv6 and MAC address formats are accepted.
     *
     * @param value the value to normalize
     * @return The value converted to a String.
     * @throws ModelException if there is a problem parsing the input value.
     */
    @Override
    Object normalizeMapValue(final Object value) throws ModelException {
        final String address = value.toString();
        byte[] bytes;
        try {
            // The order matters: a dotted quad is tried first, then IPv6 (needs ':'), then MAC
            // (needs '-'); the patterns do not overlap, and the first non-null result wins.
            bytes = IPv4AddressToBytes(address);
            if (bytes == null) {
                bytes = IPv6AddressToBytes(address);
            }
            if (bytes == null) {
                bytes = MacAddressToBytes(address);
            }
            if (bytes == null) {
                throw new ParseException("Malformed Address \"" + address + '"');
            }
        } catch (final NumberFormatException e) {
            throw new ParseException("Cannot parse Address32 [" + address + "]: " + e.getMessage());
        }
        // Stored only after a successful parse, so a failed normalize leaves the earlier bytes in
        // place.
        m_bytes = bytes;
        return address;
    }

    @Override
    public int getAvpType() {
        return 8;
    }

}
